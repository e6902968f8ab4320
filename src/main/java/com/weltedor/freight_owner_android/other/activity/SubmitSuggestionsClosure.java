/*
 * Saves the activity and join point given at construction; run ignores its arguments, calls
 * doSubmitSuggestionsInfo with that saved state and returns null.
 */
package com.weltedor.freight_owner_android.other.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SubmitSuggestionsClosure extends AroundClosure {
    public SubmitSuggestionsClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[])this.state;
        SubmitSuggestionsActivity.doSubmitSuggestionsInfo((SubmitSuggestionsActivity)state[0], (JoinPoint)state[1]);
        return null;
    }
}
