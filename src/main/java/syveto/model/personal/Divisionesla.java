package syveto.model.personal;

import syveto.core.GenericModel;

/**
 * Clase para la tabla 'divisionesla'.
 */
public class Divisionesla implements GenericModel {
	/**
	 * No constructor takes a key, so both fields are filled only through the setters; iddivision
	 * reads as 0 and idoficina as "" until then.
	 */
	private int iddivision;
	private String idoficina;
	
    /**
     * Constructor por default.
     */
    public Divisionesla() {
    }

    /**
     * Setter: iddivision
     */
	public void setIddivision(int iddivision) {
		this.iddivision = iddivision;
	}

    /**
     * Setter: idoficina
     */
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

    /**
     * Getter: iddivision
     */
	public int getIddivision() {
		return iddivision;
	}

    /**
     * Getter: idoficina
     */
	public String getIdoficina() {
		if (idoficina == null)return "";
		return idoficina;
	}
	
}
