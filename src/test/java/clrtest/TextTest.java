/*
 * Opens the editor through Connected, finds its text area by the automation id "TextArea" and
 * drives that element's text pattern step by step: whole-document and visible ranges, searching,
 * selection, then moving and resizing one cloned range by text units. The steps share state, since
 * the selection made with fox and last carries on, and each move of range starts from where the
 * previous one left it. The application is closed in a finally block.
 */
package clrtest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import dalmerio.bridge.TextPattern;
import dalmerio.bridge.UIPattern;
import dalmerio.core.Application;
import dalmerio.core.ITextRange;
import dalmerio.core.automationelements.AutomationElement;
import dalmerio.core.automationelements.Window;

class TextTest {
    /**
     * The text the area is expected to hold: lines start at 0, 20 and 45, and the text is 52
     * characters long, with no newline after "The end".
     */
    private static final String TEXT = "The quick brown fox\njumps over the lazy dog.\nThe end";

    /**
     * Gives the CLR TextUnit member with this name, so the range methods get a CLR enum value
     * rather than a Java one.
     */
    private static system.Enum unit(String name) {
        return Connected.member("DalmeRio.Core.Definitions.TextUnit", name);
    }

    private static system.Enum endpoint(String name) {
        return Connected.member("DalmeRio.Core.Definitions.TextPatternRangeEndpoint", name);
    }

    @Test
    void rangesOfTheDocumentText() throws Exception {
        Application app = Connected.editor();
        // The finally block closes the editor even when an assertion fails.
        try {
            Window main = Connected.mainWindow(app);
            AutomationElement document = main.FindFirstDescendant(main.getConditionFactory().ByAutomationId("TextArea"));
            TextPattern text = UIPattern.getText(document);
            ITextRange all = text.getDocumentRange();
            // -1 gives the whole range; a positive count gives at most that many characters, here
            // "The".
            assertEquals(TEXT, all.GetText(-1));
            assertEquals("The", all.GetText(3));
            assertEquals("Single", text.getSupportedTextSelection().toString());
            assertTrue(text.GetVisibleRanges()[0].Compare(all));
            assertTrue(text.RangeFromChild(document).Compare(all));
            // The main window is not inside the document, so no range can be made from it.
            assertThrows(system.ArgumentException.class, () -> text.RangeFromChild(main));
            assertTrue(all.GetEnclosingElement().Equals(document));
            assertEquals(0, all.GetChildren().length);
            assertEquals(document.getBoundingRectangle().toString(), all.GetBoundingRectangles()[0].toString());
            all.ScrollIntoView(true);

            ITextRange fox = all.FindText("fox", false, false);
            assertEquals("fox", fox.GetText(-1));
            // Searching backward and ignoring case finds the last match, the "The" of "The end";
            // searching forward with case kept finds the lowercase "the" of line two, and "THE"
            // finds nothing.
            ITextRange last = all.FindText("the", true, true);
            assertEquals("The", last.GetText(-1));
            // last starts at 45, after fox ends at 19, so the Start-to-End comparison is positive.
            assertTrue(last.CompareEndpoints(endpoint("Start"), fox, endpoint("End")) > 0);
            assertEquals("the", all.FindText("the", false, false).GetText(-1));
            assertNull(all.FindText("THE", false, false));
            // The search stays inside fox, which holds no "dog".
            assertNull(fox.FindText("dog", false, true));

            // Select replaces the selection with fox alone; AddToSelection then adds last as a
            // second range.
            fox.Select();
            assertEquals(1, text.GetSelection().length);
            assertTrue(text.GetSelection()[0].Compare(fox));
            last.AddToSelection();
            assertEquals(2, text.GetSelection().length);
            fox.RemoveFromSelection();
            assertTrue(text.GetSelection()[0].Compare(last));

            ITextRange range = all.Clone();
            assertTrue(range.Compare(all));
            assertEquals(0, range.CompareEndpoints(endpoint("End"), all, endpoint("End")));
            // From the whole document, expanding to a word keeps the first word with its trailing
            // space.
            range.ExpandToEnclosingUnit(unit("Word"));
            assertEquals("The ", range.GetText(-1));
            // Move returns how many units it moved: two words on from "The " is "brown ".
            assertEquals(2, range.Move(unit("Word"), 2));
            assertEquals("brown ", range.GetText(-1));
            // A line unit includes the newline that ends it.
            assertEquals(1, range.Move(unit("Line"), 1));
            assertEquals("jumps over the lazy dog.\n", range.GetText(-1));
            // Only one paragraph follows, so asking for five moves one and returns 1.
            assertEquals(1, range.Move(unit("Paragraph"), 5));
            assertEquals("The end", range.GetText(-1));
            // Pulling End back two characters turns "The end" into "The e" and returns -2.
            assertEquals(-2, range.MoveEndpointByUnit(endpoint("End"), unit("Character"), -2));
            assertEquals("The e", range.GetText(-1));
            range.MoveEndpointByRange(endpoint("Start"), fox, endpoint("Start"));
            // Start now sits at fox (16) and End is still two characters before the end (50).
            assertEquals(TEXT.substring(TEXT.indexOf("fox"), TEXT.length() - 2), range.GetText(-1));
            // Moving Start one line on puts it at the start of line two, index 20.
            assertEquals(1, range.MoveEndpointByUnit(endpoint("Start"), unit("Line"), 1));
            assertEquals("jumps over the lazy dog.\nThe e", range.GetText(-1));
            range.ExpandToEnclosingUnit(unit("Document"));
            assertTrue(range.Compare(all));
            // Expanding to a character from the whole document keeps only the first character.
            range.ExpandToEnclosingUnit(unit("Character"));
            assertEquals("T", range.GetText(-1));

            // The element found by "Search" under the main window is expected to hold "fox" as its
            // whole text.
            assertEquals("fox", UIPattern.getText(main.FindFirstDescendant("Search")).getDocumentRange().GetText(-1));
        } finally {
            app.Close();
        }
    }
}
