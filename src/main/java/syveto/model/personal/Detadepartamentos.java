package syveto.model.personal;

import syveto.core.GenericModel;

/**
 * Clase para la tabla 'detadepartamentos'.
 */
public class Detadepartamentos implements GenericModel {
	/**
	 * Both fields are Strings, and both getters return "" for null.
	 */
	private String iddepto;
	private String abreviacion;
	
    /**
     * Constructor por default.
     */
    public Detadepartamentos() {
    }

    /**
     * Constructor principal de Detadepartamentos.
     */
    public Detadepartamentos(String iddepto) {
        // Sets only iddepto; abreviacion stays null until its setter is called.
        this();
        this.iddepto = iddepto;
    }

    /**
     * Setter: iddepto
     */
	public void setIddepto(String iddepto) {
		this.iddepto = iddepto;
	}

    /**
     * Setter: abreviacion
     */
	public void setAbreviacion(String abreviacion) {
		this.abreviacion = abreviacion;
	}

    /**
     * Getter: iddepto
     */
	public String getIddepto() {
		// A null key reads back as "", even when the object was built with a null argument.
		if (iddepto == null)return "";
		return iddepto;
	}

    /**
     * Getter: abreviacion
     */
	public String getAbreviacion() {
		if (abreviacion == null)return "";
		return abreviacion;
	}
	
}
