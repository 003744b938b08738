/*
 * Holds one vale record: vale and unit identifiers as Strings, litres and amounts as doubles, an
 * int status, and the personal id, date and time of the last change. The two-argument constructor
 * sets the numeric key idvalediesel and the String idvale together. Setters store values
 * unchanged. Nothing derives importe from litros or compares importe_recibido with importe. Only
 * getIdvale and getIdunidad replace null with "".
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/*
 * Clase Valediesel
 */
public class Valediesel implements GenericModel {

	/*
	 * Atributos de la clase
	 */
	private int idvalediesel;
	private String idvale;
	private int tiposuministro;
	/**
	 * A String, unlike the other ids, so leading zeros or letters in the unit value are kept as
	 * set.
	 */
	private String idunidad;
	private int tipooficina;
	private int idgasolinera;
	private int idpersonalvale;
	/**
	 * Litres and amounts are doubles, so a value such as 0.1 + 0.2 becomes 0.30000000000000004,
	 * and sums over many records can drift by small fractions.
	 */
	private double litros;
	private double importe;
	private double importe_recibido;
	private int status;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	/*
	 * Constructores
	 */
	public Valediesel() {
	}

	/**
	 * Sets both keys at once. A null idvale is stored as null, which getIdvale then reports as "".
	 */
	public Valediesel(int idvalediesel, String idvale) {
		this();
		this.idvalediesel = idvalediesel;
		this.idvale = idvale;
	}

	/*
	 * setters de la clase
	 */
	public void setIdvalediesel(int idvalediesel) {
		this.idvalediesel = idvalediesel;
	}

	public void setIdvale(String idvale) {
		this.idvale = idvale;
	}

	public void setTiposuministro(int tiposuministro) {
		this.tiposuministro = tiposuministro;
	}

	public void setIdunidad(String idunidad) {
		this.idunidad = idunidad;
	}

	public void setTipooficina(int tipooficina) {
		this.tipooficina = tipooficina;
	}

	public void setIdgasolinera(int idgasolinera) {
		this.idgasolinera = idgasolinera;
	}

	public void setIdpersonalvale(int idpersonalvale) {
		this.idpersonalvale = idpersonalvale;
	}

	public void setLitros(double litros) {
		this.litros = litros;
	}

	public void setImporte(double importe) {
		this.importe = importe;
	}

	public void setImporte_recibido(double importe_recibido) {
		this.importe_recibido = importe_recibido;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public int getIdvalediesel() {
		return idvalediesel;
	}

	public String getIdvale() {
		if (idvale == null)
			return "";
		return idvale;
	}

	public int getTiposuministro() {
		return tiposuministro;
	}

	public String getIdunidad() {
		if (idunidad == null)
			return "";
		return idunidad;
	}

	public int getTipooficina() {
		return tipooficina;
	}

	public int getIdgasolinera() {
		return idgasolinera;
	}

	public int getIdpersonalvale() {
		return idpersonalvale;
	}

	public double getLitros() {
		return litros;
	}

	public double getImporte() {
		return importe;
	}

	public double getImporte_recibido() {
		return importe_recibido;
	}

	public int getStatus() {
		return status;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public Date getFechamod() {
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}

}
