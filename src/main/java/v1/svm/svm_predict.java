package v1.svm;

import java.io.IOException;
import java.util.StringTokenizer;

import libsvm.svm;
import libsvm.svm_model;
import libsvm.svm_node;

// The project's wrapper over LIBSVM's prediction: loads a model and labels sparse "index:value" lines
public class svm_predict {
	private svm_model model;
	private String modelFile;

	public svm_predict(String modelFile) {
		this.modelFile = modelFile;
		try {
			model = svm.svm_load_model(modelFile);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public Float predict(String line) {
		if (model == null) {
			throw new IllegalStateException("No SVM model loaded from " + modelFile);
		}
		return (float) svm.svm_predict(model, nodes(line));
	}

	// Parses "index:value" pairs separated by white space
	static svm_node[] nodes(String line) {
		// Colons are delimiters too, so "3:0.5 7:1" yields four tokens and two nodes. An odd
		// trailing token is dropped, and an empty line gives no nodes.
		StringTokenizer st = new StringTokenizer(line, " \t:");
		svm_node[] x = new svm_node[st.countTokens() / 2];
		for (int j = 0; j < x.length; j++) {
			x[j] = new svm_node();
			x[j].index = Integer.parseInt(st.nextToken());
			x[j].value = Double.parseDouble(st.nextToken());
		}
		return x;
	}
}
