/*
 * Immutable value object carrying optional arguments for a module-image ID: a context, a
 * no-selection context, a sub-teams flag and user data. Each static factory sets exactly one of
 * these and leaves the rest null or false, so an instance never carries more than one. equals and
 * hashCode compare all four fields. Two instances built by the same factory from equal values are
 * therefore interchangeable, for example as map keys.
 */
package de.belnevex.base.util.rrm;

public class ModulabbildArgs {
	private final Object context;
	private final Object noSelectionContext;
	private final boolean forSubTeams;
	private final Object userData;

	public static ModulabbildArgs context(Object context) {
		return new ModulabbildArgs(context, null, false);
	}

	public static ModulabbildArgs noSelectionContext(Object noSelectionContext) {
		return new ModulabbildArgs(null, noSelectionContext, false);
	}

	public static ModulabbildArgs forSubteams() {
		return new ModulabbildArgs(null, null, true);
	}

	public static ModulabbildArgs userData(Object userData) {
		return new ModulabbildArgs(null, null, false, userData);
	}

	/**
	 * The three-argument form leaves userData null; every factory ends in the four-argument
	 * constructor.
	 */
	private ModulabbildArgs(Object context, Object noSelectionContext, boolean forSubTeams) {
		this(context, noSelectionContext, forSubTeams, null);
	}

	private ModulabbildArgs(Object context, Object noSelectionContext, boolean forSubTeams, Object userData) {
		this.context = context;
		this.noSelectionContext = noSelectionContext;
		this.forSubTeams = forSubTeams;
		this.userData = userData;
	}

	public Object getContext() {
		return context;
	}

	public Object getNoSelectionContext() {
		return noSelectionContext;
	}

	public boolean isForSubTeams() {
		return forSubTeams;
	}

	public Object getUserData() {
		return userData;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((context == null) ? 0 : context.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false, so the flag mixes
		// into the hash like a boxed Boolean.
		result = prime * result + (forSubTeams ? 1231 : 1237);
		result = prime * result + ((noSelectionContext == null) ? 0 : noSelectionContext.hashCode());
		result = prime * result + ((userData == null) ? 0 : userData.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if ( this == obj ) {
			return true;
		}
		if ( obj == null ) {
			return false;
		}
		// Because getClass is compared rather than using instanceof, an instance of any other
		// class is never equal, even a subclass.
		if ( getClass() != obj.getClass() ) {
			return false;
		}
		ModulabbildArgs other = (ModulabbildArgs)obj;
		// Each nullable field counts as equal when both sides are null; otherwise the comparison
		// delegates to that field's equals.
		if ( context == null ) {
			if ( other.context != null ) {
				return false;
			}
		}
		else if ( !context.equals(other.context) ) {
			return false;
		}
		if ( forSubTeams != other.forSubTeams ) {
			return false;
		}
		if ( noSelectionContext == null ) {
			if ( other.noSelectionContext != null ) {
				return false;
			}
		}
		else if ( !noSelectionContext.equals(other.noSelectionContext) ) {
			return false;
		}
		if ( userData == null ) {
			if ( other.userData != null ) {
				return false;
			}
		}
		else if ( !userData.equals(other.userData) ) {
			return false;
		}
		return true;
	}

}
