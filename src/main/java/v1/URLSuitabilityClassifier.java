/*
 * Command-line entry point that reads options, builds a URLSplitter from the model directory and
 * prints a score for each URL it is given. The constructor runs parseOptions first, since that
 * sets the path the splitter loads from and the input that classify later splits.
 */
package v1;

public class URLSuitabilityClassifier {

	/**
	 * Used as a plain prefix, so it needs a trailing separator: "models/" leads to
	 * "models/svm.model".
	 */
	private String path = "./";
	private String input;

	private URLSplitter splitter;

	public URLSuitabilityClassifier(String[] args) {
		parseOptions(args);

		splitter = new URLSplitter(path);

	}

	public void parseOptions(String[] argv) {
		int i;
		for (i = 0; i < argv.length; i++) {
			if (argv[i].charAt(0) != '-') {
				input = argv[i];
				break;
			}
			// Every option takes a value, so even -h exits here when it is the last argument.
			if (++i >= argv.length) {
				exit_with_help();
			}
			switch (argv[i - 1].charAt(1)) {
			case 'h':
				exit_with_help();
				break;
			case 'p':
				path = argv[i];
				break;
			default:
				System.err.print("Unknown option: " + argv[i - 1] + "\n");
				exit_with_help();
			}
		}
		if (i >= argv.length) {
			exit_with_help();
		}
	}

	private static void exit_with_help() {
		System.out
				.print("Usage: suitability [options] input_location\n"
						+ "options:\n"
						+ "-l local mode (default 0)\n"
						+ "\t0 -- web page html is collected during classification\n"
						+ "\t1 -- web page html is provided in a file\n");
		System.exit(1);
	}

	public void classify() {

		boolean debug = false;

		long startTime = System.currentTimeMillis();

		// The input is a single argument, so several URLs must arrive as one quoted,
		// space-separated string.
		String[] urls = input.split(" ");

		for (String url : urls) {
			System.out.println(url + " -> " + splitter.classify(url));
		}

		long stopTime = System.currentTimeMillis();
		long elapsedTime = stopTime - startTime;
		if (debug) {
			System.out.println("Computation took " + (elapsedTime / 1000)
					+ " seconds");
		}
	}

	public static void main(String[] args) {
		URLSuitabilityClassifier classifier = new URLSuitabilityClassifier(args);
		classifier.classify();
	}

}
