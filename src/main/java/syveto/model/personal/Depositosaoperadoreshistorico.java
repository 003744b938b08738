/*
 * Holds one row of the 'depositosaoperadoreshistorico' table as plain mutable state: thirteen
 * private fields, each written and read only through its own setter and getter, with no validation
 * or derived values. Callers build it either empty or with the id, fecha and hora, then fill the
 * remaining fields through setters in any order. The four String getters turn a null field into an
 * empty string, while the Date getters return whatever reference was stored, null included.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase para la tabla 'depositosaoperadoreshistorico'.
 */
public class Depositosaoperadoreshistorico implements GenericModel {
	/**
	 * Reads 0 until set; nothing in this class keeps it unique or positive.
	 */
	private int iddepositosaoperadores;
	private int estatus;
	private int secuencialdia;
	/**
	 * Stored as given, possibly null; getLayout is the only reader and maps null to an empty
	 * string.
	 */
	private String layout;
	private int archivogenerado;
	/**
	 * Not set by the three-argument constructor, so it stays null until setFechatransaccion is
	 * called.
	 */
	private Date fechatransaccion;
	private int idpersonal;
	private Date fecha;
	/**
	 * Typed as a Date just like fecha; this class never combines or compares the two.
	 */
	private Date hora;
	private String referencia;
	private int idpoliza;
	private String tablapoliza;
	private String layoutnomina;
	
    /**
     * Constructor por default.
     */
    public Depositosaoperadoreshistorico() {
    }

    /**
     * Constructor principal de Depositosaoperadoreshistorico.
     */
    public Depositosaoperadoreshistorico(int iddepositosaoperadores, Date fecha, Date hora) {
        // Runs the empty constructor first, which sets nothing, so every field not passed here
        // keeps its Java default: 0 for the ints and null for the String and Date fields.
        this();
        this.iddepositosaoperadores = iddepositosaoperadores;
        this.fecha = fecha;
        this.hora = hora;
    }

    /**
     * Setter: iddepositosaoperadores
     */
	public void setIddepositosaoperadores(int iddepositosaoperadores) {
		this.iddepositosaoperadores = iddepositosaoperadores;
	}

    /**
     * Setter: estatus
     */
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

    /**
     * Setter: secuencialdia
     */
	public void setSecuencialdia(int secuencialdia) {
		this.secuencialdia = secuencialdia;
	}

    /**
     * Setter: layout
     */
	public void setLayout(String layout) {
		this.layout = layout;
	}

    /**
     * Setter: archivogenerado
     */
	public void setArchivogenerado(int archivogenerado) {
		this.archivogenerado = archivogenerado;
	}

    /**
     * Setter: fechatransaccion
     */
	public void setFechatransaccion(Date fechatransaccion) {
		// Stores the caller's Date object itself, so later changes to that object show through
		// getFechatransaccion.
		this.fechatransaccion = fechatransaccion;
	}

    /**
     * Setter: idpersonal
     */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

    /**
     * Setter: fecha
     */
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

    /**
     * Setter: hora
     */
	public void setHora(Date hora) {
		this.hora = hora;
	}

    /**
     * Setter: referencia
     */
	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

    /**
     * Setter: idpoliza
     */
	public void setIdpoliza(int idpoliza) {
		this.idpoliza = idpoliza;
	}

    /**
     * Setter: tablapoliza
     */
	public void setTablapoliza(String tablapoliza) {
		this.tablapoliza = tablapoliza;
	}

    /**
     * Setter: layoutnomina
     */
	public void setLayoutnomina(String layoutnomina) {
		this.layoutnomina = layoutnomina;
	}

    /**
     * Getter: iddepositosaoperadores
     */
	public int getIddepositosaoperadores() {
		return iddepositosaoperadores;
	}

    /**
     * Getter: estatus
     */
	public int getEstatus() {
		return estatus;
	}

    /**
     * Getter: secuencialdia
     */
	public int getSecuencialdia() {
		return secuencialdia;
	}

    /**
     * Getter: layout
     */
	public String getLayout() {
		// A layout never set reads as "", so callers can call length or equals without a null
		// check; an unset field and setLayout("") therefore look the same here.
		if (layout == null)return "";
		return layout;
	}

    /**
     * Getter: archivogenerado
     */
	public int getArchivogenerado() {
		return archivogenerado;
	}

    /**
     * Getter: fechatransaccion
     */
	public Date getFechatransaccion() {
		// Unlike the String getters, this returns null when the field was never set.
		return fechatransaccion;
	}

    /**
     * Getter: idpersonal
     */
	public int getIdpersonal() {
		return idpersonal;
	}

    /**
     * Getter: fecha
     */
	public Date getFecha() {
		return fecha;
	}

    /**
     * Getter: hora
     */
	public Date getHora() {
		return hora;
	}

    /**
     * Getter: referencia
     */
	public String getReferencia() {
		if (referencia == null)return "";
		return referencia;
	}

    /**
     * Getter: idpoliza
     */
	public int getIdpoliza() {
		return idpoliza;
	}

    /**
     * Getter: tablapoliza
     */
	public String getTablapoliza() {
		if (tablapoliza == null)return "";
		return tablapoliza;
	}

    /**
     * Getter: layoutnomina
     */
	public String getLayoutnomina() {
		if (layoutnomina == null)return "";
		return layoutnomina;
	}
	
}
