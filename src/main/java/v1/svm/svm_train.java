/*
 * Trains a C-SVC classifier with an RBF kernel from a LIBSVM-style text file and writes the model
 * beside it. run sets fixed parameter defaults and applies the leading dash options. It then reads
 * each line into a label and a sparse feature array using svm_predict.nodes, sets gamma from the
 * largest feature index, trains and saves.
 */
package v1.svm;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import libsvm.svm;
import libsvm.svm_node;
import libsvm.svm_parameter;
import libsvm.svm_problem;

// The project's wrapper over LIBSVM's training: "[-b 0|1] [-q] training_set_file" saves training_set_file.model
public class svm_train {

	public void run(String[] argv) throws IOException {
		svm_parameter param = new svm_parameter();
		param.svm_type = svm_parameter.C_SVC;
		param.kernel_type = svm_parameter.RBF;
		param.degree = 3;
		param.nu = 0.5;
		param.cache_size = 100;
		param.C = 1;
		param.eps = 1e-3;
		param.p = 0.1;
		param.shrinking = 1;
		param.weight_label = new int[0];
		param.weight = new double[0];

		int i;
		// Options end at the first argument not starting with '-', which becomes the input file;
		// unknown dash options are skipped.
		for (i = 0; i < argv.length && argv[i].charAt(0) == '-'; i++) {
			if (argv[i].equals("-q")) {
				svm.svm_set_print_string_function(s -> {
				});
			}
			else if (argv[i].equals("-b")) {
				param.probability = Integer.parseInt(argv[++i]);
			}
		}
		String inputFile = argv[i];

		List<Double> labels = new ArrayList<Double>();
		List<svm_node[]> instances = new ArrayList<svm_node[]>();
		int maxIndex = 0;
		BufferedReader reader = new BufferedReader(new FileReader(inputFile));
		String line;
		while ((line = reader.readLine()) != null) {
			// Splits only at the first space, so "1 3:0.5 7:1" gives label 1 and nodes (3, 0.5)
			// and (7, 1), raising maxIndex to 7; a label-only line gets an empty node array.
			String[] parts = line.trim().split(" ", 2);
			svm_node[] x = svm_predict.nodes(parts.length > 1 ? parts[1] : "");
			for (svm_node node : x) {
				maxIndex = Math.max(maxIndex, node.index);
			}
			labels.add(Double.parseDouble(parts[0]));
			instances.add(x);
		}
		reader.close();

		svm_problem prob = new svm_problem();
		prob.l = labels.size();
		prob.y = new double[prob.l];
		prob.x = instances.toArray(new svm_node[prob.l][]);
		for (int j = 0; j < prob.l; j++) {
			prob.y[j] = labels.get(j);
		}
		// With maxIndex 7, gamma becomes 1/7; if no line has any features, gamma is left
		// unchanged.
		if (maxIndex > 0) {
			param.gamma = 1.0 / maxIndex;
		}

		svm.svm_save_model(inputFile + ".model", svm.svm_train(prob, param));
	}
}
