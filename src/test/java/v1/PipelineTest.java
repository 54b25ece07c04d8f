/*
 * Exercises the pipeline end to end: splitting URLs into terms, numbering new words as dimensions,
 * a train-then-predict round trip through svm_train and svm_predict, the classifier's printed
 * labels, and its command-line usage and missing-model failure. Code that prints its results is
 * checked by capturing System.out.
 */
package v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import v1.svm.svm_predict;
import v1.svm.svm_train;

public class PipelineTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Swaps System.out for a buffer and restores it in finally, so a failing job cannot leave
	 * later tests writing into the buffer.
	 */
	private static String captureOut(Runnable job) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		try {
			job.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	private static String terms(String url) {
		return String.join(" ", URLSplitter.split(url));
	}

	@Test
	public void splitsOnDigitsAndPunctuationAddingFourGrams() {
		// The expected list shows that "http", "www" and the one-letter "a" are left out, and that
		// only "games" adds 4-grams ("game", "ames").
		assertEquals(Arrays.asList("kids", "games", "game", "ames", "com", "play"),
				URLSplitter.split("http://www.kids-games4u.com/a/play"));
	}

	@Test
	public void createDimensionsNumbersEachNewWordOnce() throws Exception {
		Path instances = Paths.get("/home/user/Desktop/all_instances");
		Files.createDirectories(instances.getParent());
		// The file sits at a fixed location outside the temporary folder, so any existing content
		// is kept and written back afterwards, and a file this test creates is deleted.
		byte[] saved = Files.exists(instances) ? Files.readAllBytes(instances) : null;
		try {
			Files.write(instances, "kids game kids\nfun game\n".getBytes());
			URLTermLM lm = new URLTermLM(tmp.getRoot() + "/");
			// Numbering starts at 2 and each word prints once in first-seen order, even though
			// "kids" and "game" repeat.
			assertEquals("kids 2\ngame 3\nfun 4\n", captureOut(lm::createDimensions));
		} finally {
			if (saved != null) {
				Files.write(instances, saved);
			}
			else {
				Files.delete(instances);
			}
		}
	}

	@Test
	public void trainedModelPredictsSuitableAndUnsuitable() throws Exception {
		URLTermLM lm = new URLTermLM();
		File svmFile = tmp.newFile("all_svm");
		Files.write(svmFile.toPath(), Arrays.asList(
				lm.project(terms("http://www.kidsgames.com/puzzle"), "1"),
				lm.project(terms("http://www.cartoonplay.net/games/for-kids"), "1"),
				lm.project(terms("http://www.casinobets.net/poker-gambling"), "-1"),
				lm.project(terms("http://www.adultdating.com/casino"), "-1")));
		// "-b 1" turns on probability estimates, "-q" silences training output, and the model is
		// written as all_svm.model beside the data file.
		new svm_train().run(new String[] { "-b", "1", "-q", svmFile.getPath() });
		svm_predict svm = new svm_predict(svmFile.getPath() + ".model");
		assertEquals(1f, svm.predict(lm.project(terms("http://www.funkids.org/games"), "")), 0);
		assertEquals(-1f, svm.predict(lm.project(terms("http://www.pokercasino.com/"), "")), 0);
	}

	@Test
	public void classifiesEachUrlWithItsLabel() {
		// One argument holding two space-separated URLs yields one output line per URL.
		URLSuitabilityClassifier classifier = new URLSuitabilityClassifier(
				new String[] { "http://www.funpuzzle.net/kids-games http://www.gamblingcasino.org/" });
		assertEquals("http://www.funpuzzle.net/kids-games -> 1.0\nhttp://www.gamblingcasino.org/ -> -1.0\n",
				captureOut(classifier::classify));
	}

	@Test
	public void classifyShowsHelpWithoutInputAndFailsClearlyWithoutModel() throws Exception {
		// Runs main in a child JVM on the same class path so its exit code can be checked; with
		// only "-p" and no input location it prints usage and exits 1.
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "v1.URLSuitabilityClassifier", "-p", "./").start();
		assertEquals("Usage: suitability [options] input_location",
				new BufferedReader(new InputStreamReader(process.getInputStream())).readLine());
		assertEquals(1, process.waitFor());
		URLSuitabilityClassifier classifier = new URLSuitabilityClassifier(
				new String[] { "-p", tmp.getRoot() + "/", "http://www.funpuzzle.net/" });
		// The temporary folder holds no model, matching the IllegalStateException that svm_predict
		// throws when its model failed to load.
		assertThrows(IllegalStateException.class, classifier::classify);
	}
}
