package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Documentospendienteshistorico
 */

public class Documentospendienteshistorico implements GenericModel {
	/**
	 * Row identified by iddocumentopendiente together with idoficina. idoficina is a String and
	 * reads back as "" when null.
	 */
	private int iddocumentopendiente;
	private String idoficina;
	/**
	 * Date and time are kept in separate Date fields. The setters store the caller's Date object
	 * as is.
	 */
	private Date fecha;
	private Date hora;
	private int idpersonal;
	/**
	 * Every amount defaults to 0.0 and accepts any double, including negative values.
	 */
	private double suma_flete;
	private double casetas;
	private double recoleccion;
	private double entrega;
	private double maniobras;
	private double otroscargos;
	private double otras_lineas;
	private double cpac;
	private double ferry;
	private double revac;
	private double importeseguro;
	/**
	 * No setter recomputes importesubtotal, importeiva, importeiva_ret or importetotal from the
	 * charges above. A caller that changes one charge must set the totals itself.
	 */
	private double importesubtotal;
	private double importeiva;
	private double importeiva_ret;
	/**
	 * Sums of doubles carry binary rounding; for example, 0.1 + 0.2 gives 0.30000000000000004. An
	 * exact equality check between a stored total and a recomputed one can therefore fail.
	 */
	private double importetotal;

	public Documentospendienteshistorico() {
	}

	/**
	 * Sets the two identifying fields. Every amount starts at 0.0, fecha and hora stay null, and
	 * idpersonal stays 0.
	 */
	public Documentospendienteshistorico(int iddocumentopendiente,
			String idoficina) {
		this();
		this.iddocumentopendiente = iddocumentopendiente;
		this.idoficina = idoficina;
	}

	public void setIddocumentopendiente(int iddocumentopendiente) {
		this.iddocumentopendiente = iddocumentopendiente;
	}

	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	/**
	 * @param fecha
	 *            the fecha to set
	 */
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	/**
	 * @param hora
	 *            the hora to set
	 */
	public void setHora(Date hora) {
		this.hora = hora;
	}

	/**
	 * @param idpersonal
	 *            the idpersonal to set
	 */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	/**
	 * @param suma_flete
	 *            the suma_flete to set
	 */
	public void setSuma_flete(double suma_flete) {
		this.suma_flete = suma_flete;
	}

	/**
	 * @param casetas
	 *            the casetas to set
	 */
	public void setCasetas(double casetas) {
		this.casetas = casetas;
	}

	/**
	 * @param recoleccion
	 *            the recoleccion to set
	 */
	public void setRecoleccion(double recoleccion) {
		this.recoleccion = recoleccion;
	}

	/**
	 * @param entrega
	 *            the entrega to set
	 */
	public void setEntrega(double entrega) {
		this.entrega = entrega;
	}

	/**
	 * @param maniobras
	 *            the maniobras to set
	 */
	public void setManiobras(double maniobras) {
		this.maniobras = maniobras;
	}

	/**
	 * @param otroscargos
	 *            the otroscargos to set
	 */
	public void setOtroscargos(double otroscargos) {
		this.otroscargos = otroscargos;
	}

	/**
	 * @param otras_lineas
	 *            the otras_lineas to set
	 */
	public void setOtras_lineas(double otras_lineas) {
		this.otras_lineas = otras_lineas;
	}

	/**
	 * @param cpac
	 *            the cpac to set
	 */
	public void setCpac(double cpac) {
		this.cpac = cpac;
	}

	/**
	 * @param ferry
	 *            the ferry to set
	 */
	public void setFerry(double ferry) {
		this.ferry = ferry;
	}

	/**
	 * @param revac
	 *            the revac to set
	 */
	public void setRevac(double revac) {
		this.revac = revac;
	}

	/**
	 * @param importeseguro
	 *            the importeseguro to set
	 */
	public void setImporteseguro(double importeseguro) {
		this.importeseguro = importeseguro;
	}

	/**
	 * @param importesubtotal
	 *            the importesubtotal to set
	 */
	public void setImportesubtotal(double importesubtotal) {
		this.importesubtotal = importesubtotal;
	}

	/**
	 * @param importeiva
	 *            the importeiva to set
	 */
	public void setImporteiva(double importeiva) {
		this.importeiva = importeiva;
	}

	/**
	 * @param importeiva_ret
	 *            the importeiva_ret to set
	 */
	public void setImporteiva_ret(double importeiva_ret) {
		this.importeiva_ret = importeiva_ret;
	}

	/**
	 * @param importetotal
	 *            the importetotal to set
	 */
	public void setImportetotal(double importetotal) {
		this.importetotal = importetotal;
	}

	public int getIddocumentopendiente() {
		return this.iddocumentopendiente;
	}

	/**
	 * @return the idoficina
	 */
	public String getIdoficina() {
		if (idoficina == null)
			return "";
		else
			return idoficina;
	}

	/**
	 * @return the fecha
	 */
	public Date getFecha() {
		return fecha;
	}

	/**
	 * @return the hora
	 */
	public Date getHora() {
		return hora;
	}

	/**
	 * @return the idpersonal
	 */
	public int getIdpersonal() {
		return idpersonal;
	}

	/**
	 * @return the suma_flete
	 */
	public double getSuma_flete() {
		return suma_flete;
	}

	/**
	 * @return the casetas
	 */
	public double getCasetas() {
		return casetas;
	}

	/**
	 * @return the recoleccion
	 */
	public double getRecoleccion() {
		return recoleccion;
	}

	/**
	 * @return the entrega
	 */
	public double getEntrega() {
		return entrega;
	}

	/**
	 * @return the maniobras
	 */
	public double getManiobras() {
		return maniobras;
	}

	/**
	 * @return the otroscargos
	 */
	public double getOtroscargos() {
		return otroscargos;
	}

	/**
	 * @return the otras_lineas
	 */
	public double getOtras_lineas() {
		return otras_lineas;
	}

	/**
	 * @return the cpac
	 */
	public double getCpac() {
		return cpac;
	}

	/**
	 * @return the ferry
	 */
	public double getFerry() {
		return ferry;
	}

	/**
	 * @return the revac
	 */
	public double getRevac() {
		return revac;
	}

	/**
	 * @return the importeseguro
	 */
	public double getImporteseguro() {
		return importeseguro;
	}

	/**
	 * @return the importesubtotal
	 */
	public double getImportesubtotal() {
		return importesubtotal;
	}

	/**
	 * @return the importeiva
	 */
	public double getImporteiva() {
		return importeiva;
	}

	/**
	 * @return the importeiva_ret
	 */
	public double getImporteiva_ret() {
		return importeiva_ret;
	}

	/**
	 * @return the importetotal
	 */
	public double getImportetotal() {
		return importetotal;
	}

}
