/*
 * Represents one 'detapersonal' row keyed by idpersonal, mixing int codes, two double amounts,
 * three Strings and one Date. Each field is stored and returned unchanged through its own setter
 * and getter; the class computes nothing from them and enforces no ranges. The String getters turn
 * null into an empty string, so fechabaja is the only field whose getter can return null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase para la tabla 'detapersonal'.
 */
public class Detapersonal implements GenericModel {
	/**
	 * Set by the one-argument constructor; the empty constructor leaves it 0.
	 */
	private int idpersonal;
	private int idregistropatronal;
	private int claveregimencontratacion;
	private int idmetodopago;
	private int idtipojornada;
	/**
	 * Stored as double with no rounding or fixed scale, so a value like 0.1 is kept as its nearest
	 * binary approximation; an unset amount reads as 0.0.
	 */
	private double sueldo_det;
	private double sueldo_indet;
	private String benef_croc;
	private String parentesco;
	/**
	 * An int, not a boolean; the class places no limit on the values it holds, and 0 is also what
	 * an unset field reads as.
	 */
	private int pensionalimenticia;
	private int noplaza;
	private String cd_edo;
	/**
	 * Stays null until setFechabaja is called, and getFechabaja passes that null through.
	 */
	private Date fechabaja;
	
    /**
     * Constructor por default.
     */
    public Detapersonal() {
    }

    /**
     * Constructor principal de Detapersonal.
     */
    public Detapersonal(int idpersonal) {
        // Calls the empty constructor, which does nothing, then stores the key; every other field
        // keeps its default.
        this();
        this.idpersonal = idpersonal;
    }

    /**
     * Setter: idpersonal
     */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

    /**
     * Setter: idregistropatronal
     */
	public void setIdregistropatronal(int idregistropatronal) {
		this.idregistropatronal = idregistropatronal;
	}

    /**
     * Setter: claveregimencontratacion
     */
	public void setClaveregimencontratacion(int claveregimencontratacion) {
		this.claveregimencontratacion = claveregimencontratacion;
	}

    /**
     * Setter: idmetodopago
     */
	public void setIdmetodopago(int idmetodopago) {
		this.idmetodopago = idmetodopago;
	}

    /**
     * Setter: idtipojornada
     */
	public void setIdtipojornada(int idtipojornada) {
		this.idtipojornada = idtipojornada;
	}

    /**
     * Setter: sueldo_det
     */
	public void setSueldo_det(double sueldo_det) {
		// Accepts any double, including negatives or NaN, without a check.
		this.sueldo_det = sueldo_det;
	}

    /**
     * Setter: sueldo_indet
     */
	public void setSueldo_indet(double sueldo_indet) {
		this.sueldo_indet = sueldo_indet;
	}

    /**
     * Setter: benef_croc
     */
	public void setBenef_croc(String benef_croc) {
		this.benef_croc = benef_croc;
	}

    /**
     * Setter: parentesco
     */
	public void setParentesco(String parentesco) {
		this.parentesco = parentesco;
	}

    /**
     * Setter: pensionalimenticia
     */
	public void setPensionalimenticia(int pensionalimenticia) {
		this.pensionalimenticia = pensionalimenticia;
	}

    /**
     * Setter: noplaza
     */
	public void setNoplaza(int noplaza) {
		this.noplaza = noplaza;
	}

    /**
     * Setter: cd_edo
     */
	public void setCd_edo(String cd_edo) {
		this.cd_edo = cd_edo;
	}

    /**
     * Setter: fechabaja
     */
	public void setFechabaja(Date fechabaja) {
		this.fechabaja = fechabaja;
	}

    /**
     * Getter: idpersonal
     */
	public int getIdpersonal() {
		return idpersonal;
	}

    /**
     * Getter: idregistropatronal
     */
	public int getIdregistropatronal() {
		return idregistropatronal;
	}

    /**
     * Getter: claveregimencontratacion
     */
	public int getClaveregimencontratacion() {
		return claveregimencontratacion;
	}

    /**
     * Getter: idmetodopago
     */
	public int getIdmetodopago() {
		return idmetodopago;
	}

    /**
     * Getter: idtipojornada
     */
	public int getIdtipojornada() {
		return idtipojornada;
	}

    /**
     * Getter: sueldo_det
     */
	public double getSueldo_det() {
		return sueldo_det;
	}

    /**
     * Getter: sueldo_indet
     */
	public double getSueldo_indet() {
		return sueldo_indet;
	}

    /**
     * Getter: benef_croc
     */
	public String getBenef_croc() {
		// Null becomes ""; the same guard applies to parentesco and cd_edo.
		if (benef_croc == null)return "";
		return benef_croc;
	}

    /**
     * Getter: parentesco
     */
	public String getParentesco() {
		if (parentesco == null)return "";
		return parentesco;
	}

    /**
     * Getter: pensionalimenticia
     */
	public int getPensionalimenticia() {
		return pensionalimenticia;
	}

    /**
     * Getter: noplaza
     */
	public int getNoplaza() {
		return noplaza;
	}

    /**
     * Getter: cd_edo
     */
	public String getCd_edo() {
		if (cd_edo == null)return "";
		return cd_edo;
	}

    /**
     * Getter: fechabaja
     */
	public Date getFechabaja() {
		return fechabaja;
	}
	
}
