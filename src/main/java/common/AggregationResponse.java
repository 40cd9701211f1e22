/*
 * Wraps a map of aggregate fields in a Result. The response builds that Result once in its
 * constructor and hands it out through getResult. The map is stored by reference, so later changes
 * to it show through getAggregateFieldsMap.
 */
package common;

import java.util.Map;

public final class AggregationResponse {
    private final Result result;

    public AggregationResponse(Map aggregateFields) {
        result = new Result(aggregateFields);
    }

    public Result getResult() {
        return result;
    }

    public static final class Result {
        private final Map aggregateFields;

        Result(Map aggregateFields) {
            this.aggregateFields = aggregateFields;
        }

        public Map getAggregateFieldsMap() {
            return aggregateFields;
        }
    }
}
