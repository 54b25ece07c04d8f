/*
 * Turns a URL into a list of lowercase terms plus their character 4-grams and hands that list to a
 * URLTermLM, which scores it. classify is the path from a raw URL to a score. The static split and
 * buildNGrams need no model, so main uses them alone to print the terms of each line of a file.
 */
package v1;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class URLSplitter {
	private URLTermLM lm;

	public URLSplitter() {
		lm = new URLTermLM();
	}

	public URLSplitter(String path) {
		lm = new URLTermLM(path);
	}

	// Splits a URL into lowercase terms on digits and punctuation, adding the 4-grams of each term
	public static List<String> split(String url) {
		List<String> result = new ArrayList<String>();
		// The character class also treats '|' as a separator. A leading separator gives an empty
		// first element, which the length check below drops.
		String[] terms = url.toLowerCase().split(
				"[0-9|.|/|:|,|;|\"|'|\\-|_]+");

		for (String term : terms) {
			if (term.length() > 1 && !term.equals("http")
					&& !term.equals("www")) {
				result.add(term);
				result.addAll(buildNGrams(term, 4));
			}
		}
		return result;
	}

	public static List<String> buildNGrams(String term, Integer n) {
		List<String> result = new ArrayList<String>();
		// Only terms longer than n get grams: "games" gives "game" and "ames", while "kids" gives
		// none.
		if (term.length() > n) {
			for (int i = 0; i <= term.length() - n; i++) {
				result.add(term.substring(i, i + n));
			}
		}
		return result;
	}

	public Float classify(String url) {
		List<String> terms = split(url);
		return lm.classify(terms);
	}

	public static void main(String[] args) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(new File("/home/user/Desktop/all_addresses_kid")));

			while (reader.ready()) {
				String line = reader.readLine();

				List<String> nGrams = URLSplitter.split(line);
				String result = "";
				for (String term : nGrams) {
					result += term + " ";
				}
				System.out.println(result);
			}

			reader.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
