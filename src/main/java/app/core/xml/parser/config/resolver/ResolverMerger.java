/*
 * Merges a patch entry onto a base entry.
 */
package app.core.xml.parser.config.resolver;

import app.core.xml.parser.config.model.Entry;

public class ResolverMerger extends AbstractMerger {
    @Override
    protected Entry merge(Entry base, Entry patch) {
        // With no base, the patch itself becomes the result, unchanged.
        if (base == null) {
            return patch;
        } else {
            return ModelUtils.Merging.combine(base, patch);
        }
    }
}
