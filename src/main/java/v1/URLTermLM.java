/*
 * Maps words to numeric feature indices read from a dimensions file, turns a term list into a
 * sparse count vector and passes it to an SVM predictor for a score. Both constructors load the
 * dimensions before creating the predictor. The path field prefixes both file names, so classify
 * depends on that setup. createDimensions and train build those inputs from raw data instead.
 */
package v1;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import v1.svm.svm_predict;
import v1.svm.svm_train;

public class URLTermLM {
	private Map<String, Integer> dimensions;
	private svm_predict svm;
	private String path = "./";

	public URLTermLM() {
		dimensions = new HashMap<String, Integer>();
		loadDimensions();
		svm = new svm_predict("svm.model");
	}

	public URLTermLM(String path) {
		dimensions = new HashMap<String, Integer>();
		this.path = path;
		loadDimensions();
		svm = new svm_predict(this.path + "svm.model");
	}

	private void train() throws IOException, ClassNotFoundException {
		svm_train trainer = new svm_train();
		String[] args = { "-b", "1", "-q", "all_svm" };
		trainer.run(args);
	}

	// Builds a sparse "dimension:count" feature line from the known words of the text
	public String project(String text, String label) {
		Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
		// Repeated words add up: if "games" maps to 7, the text "games games " yields "7:2 ".
		// Words without an index are dropped.
		for (String word : text.toLowerCase().split(" ")) {
			if (dimensions.containsKey(word)) {
				Integer dimension = dimensions.get(word);
				if (counts.containsKey(dimension)) {
					counts.put(dimension, counts.get(dimension) + 1);
				}
				else {
					counts.put(dimension, 1);
				}
			}
		}
		String result = "";
		if (label.length() > 0) {
			result += label + " ";
		}
		
		// Indices are written in ascending order, so the same counts always give the same line.
		List<Integer> actualDimensions = sortDimensions(counts);
		for (Integer dimension : actualDimensions) {
			result += dimension + ":" + counts.get(dimension) + " ";
		}
		return result;
	}

	public Float classify(List<String> terms) {
		String input = "";
		for (String term : terms) {
			input += term + " ";
		}
		// An empty label leaves only the feature pairs in the line.
		input = project(input, "");

		return svm.predict(input);
	}
	
	private List<Integer> sortDimensions(Map<Integer, Integer> map) {
		List<Integer> result = new ArrayList<Integer>();
		
		for (Integer dimension : map.keySet()) {
			result.add(dimension);
		}
		
		Collections.sort(result);
		
		return result;
	}
	
	public void createDimensions() {
		// Indices start at 1 and follow the order in which words first appear in the file.
		Integer i = 1;
		try {
			BufferedReader reader = new BufferedReader(new FileReader(new File("/home/user/Desktop/all_instances")));
			
			while (reader.ready()) {
				String line = reader.readLine();
				
				String[] elements = line.toLowerCase().trim().split(" ");
				
				for (String word : elements) {
					if (!dimensions.containsKey(word)) {
						dimensions.put(word, i);
						i+=1;
						System.out.println(word + " " + i);
					}
				}
			}
			
			reader.close();

		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	public void loadDimensions() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(new File(path + "dimensions")));
			
			while (reader.ready()) {
				String line = reader.readLine();
				
				String[] elements = line.toLowerCase().trim().split(" ");
				
				// Each line is "word index". When a word repeats, its first index is kept.
				if (!dimensions.containsKey(elements[0])) {
					dimensions.put(elements[0], Integer.parseInt(elements[1]));
				}
			}
			
			reader.close();

		} catch (IOException ex) {
			// On a read failure the map keeps whatever was loaded, possibly nothing.
			// Classification then sees fewer features, or none.
			ex.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		new URLTermLM();
	}
}
