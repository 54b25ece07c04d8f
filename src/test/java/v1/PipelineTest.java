package v1;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class PipelineTest {
	@Test
	public void splitsOnDigitsAndPunctuationAddingFourGrams() {
		assertEquals(Arrays.asList("kids", "games", "game", "ames", "com", "play"),
				URLSplitter.split("http://www.kids-games4u.com/a/play"));
	}
}
