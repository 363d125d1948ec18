/*
 * Decides, given an element's namespace, tag, qualified name and XHTML flag, whether it is void.
 * SetVoidTags answers by looking up only the tag in a set it is given. DefaultVoidTags fills that
 * set once with the standard HTML void names and shares a single instance.
 */
package markup.voidtags;

import java.util.Set;
import java.util.TreeSet;

public interface VoidTagSet
{
  boolean isVoidTag(String namespaceUri, String tag, String qualifiedName, boolean isXHTML);


  public static class SetVoidTags implements VoidTagSet
  {
    protected final Set<String> voidTags;


    public SetVoidTags(Set<String> voidTags)
    {
      // Keeps the caller's set itself rather than a copy, so later changes to that set change the
      // answers.
      this.voidTags = voidTags;
    }



    @Override
    public boolean isVoidTag(String namespaceUri, String tag, String qualifiedName, boolean isXHTML)
    {
      // Only the tag is used; namespace, qualified name and isXHTML make no difference to the
      // result.
      return this.voidTags.contains(tag);
    }
  }


  // HTML elements that are written without a closing tag, matched case-insensitively
  public static class DefaultVoidTags extends SetVoidTags
  {
    /**
     * Created once when the class loads, and getInstance returns this same object to every caller.
     */
    private static final DefaultVoidTags DEFAULT = new DefaultVoidTags();


    protected DefaultVoidTags()
    {
      super(new TreeSet<String>(String.CASE_INSENSITIVE_ORDER));
      this.voidTags.add("area");
      this.voidTags.add("base");
      this.voidTags.add("basefont");
      this.voidTags.add("br");
      this.voidTags.add("col");
      this.voidTags.add("frame");
      this.voidTags.add("hr");
      this.voidTags.add("input");
      this.voidTags.add("img");
      this.voidTags.add("isindex");
      this.voidTags.add("link");
      this.voidTags.add("meta");
      this.voidTags.add("param");
    }



    public static DefaultVoidTags getInstance()
    {
      return DEFAULT;
    }
  }
}
