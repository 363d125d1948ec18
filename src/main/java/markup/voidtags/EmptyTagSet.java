/*
 * Provides a shared AbstractVoidTagSet whose lookup hooks find nothing: no attribute is present,
 * every index lookup fails, and no value is returned.
 */
package markup.voidtags;

public final class EmptyTagSet extends AbstractVoidTagSet
{
  /**
   * Built with a null base; because the constructor is private, getInstance always returns this
   * one object.
   */
  static final EmptyTagSet EMPTY_INSTANCE = new EmptyTagSet(null);


  private EmptyTagSet(EmptyTagSet baseAttributes)
  {
    super(baseAttributes);
  }



  public static EmptyTagSet getInstance()
  {
    return EMPTY_INSTANCE;
  }



  public static String getLabel()
  {
    return AbstractVoidTagSet.getLabel();
  }



  public static String getDescription()
  {
    return AbstractVoidTagSet.getDescription();
  }



  @Override
  protected boolean hasAttribute(String name, int pos, Object v)
  {
    return false;
  }



  /**
   * Returns -1 for every name, which agrees with hasAttribute always being false.
   */
  @Override
  protected int indexOfName(String name)
  {
    return -1;
  }



  @Override
  protected Object valueAt(int index)
  {
    return null;
  }
}
