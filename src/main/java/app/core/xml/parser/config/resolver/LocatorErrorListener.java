/*
 * Receives parser warnings and errors tagged with arrays of locators, and also resolves external
 * entities.
 */
package app.core.xml.parser.config.resolver;

import org.xml.sax.EntityResolver;
import org.xml.sax.Locator;

public interface LocatorErrorListener extends EntityResolver {
    void onWarning(Locator[] location, String msg);
    void onError(Locator[] location, String msg, Exception e);
}
