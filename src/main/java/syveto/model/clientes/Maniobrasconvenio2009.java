/*
 * Mutable holder for one maniobra rate row. It holds the six values the constructor takes
 * (iddestinoconvenio, tipomedida, idempaque, tipounidad and a rangoinicial to rangofinal span),
 * plus idmaniobra, carga and descarga amounts, costoentrega, an int multiplicarpor, idpersonal and
 * a modification date and time. No getter derives anything; each returns its field as stored.
 * There are no String fields, so there is no null-to-"" handling.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Maniobrasconvenio2009 implements GenericModel{

	private int iddestinoconvenio;
	private int tipomedida;
	private int idempaque;
	private int tipounidad;
	/**
	 * The range bounds are doubles stored as given; nothing here compares them, so any order
	 * between them is left to the caller.
	 */
	private double rangoinicial;
	private double rangofinal;
	private int idmaniobra;
	private double maniobrascarga;
	private double maniobrasdescarga;
	private double costoentrega;
	/**
	 * multiplicarpor is an int while the amounts are doubles; this class only stores it and does
	 * no arithmetic with it.
	 */
	private int multiplicarpor;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Maniobrasconvenio2009() {}

	/**
	 * Sets the six values at once, while idmaniobra, the three amounts and multiplicarpor stay 0
	 * and the Dates stay null; for example, new Maniobrasconvenio2009(1, 2, 3, 4, 0.0,
	 * 50.0).getMultiplicarpor() returns 0.
	 */
	public Maniobrasconvenio2009(int iddestinoconvenio, int tipomedida, int idempaque, int tipounidad, double rangoinicial, double rangofinal) {
		this();
		this.iddestinoconvenio = iddestinoconvenio;
		this.tipomedida = tipomedida;
		this.idempaque = idempaque;
		this.tipounidad = tipounidad;
		this.rangoinicial = rangoinicial;
		this.rangofinal = rangofinal;
	}

	public void setIddestinoconvenio(int iddestinoconvenio) {
		this.iddestinoconvenio = iddestinoconvenio;
	}

	public void setTipomedida(int tipomedida) {
		this.tipomedida = tipomedida;
	}

	public void setIdempaque(int idempaque) {
		this.idempaque = idempaque;
	}

	public void setTipounidad(int tipounidad) {
		this.tipounidad = tipounidad;
	}

	public void setRangoinicial(double rangoinicial) {
		this.rangoinicial = rangoinicial;
	}

	public void setRangofinal(double rangofinal) {
		this.rangofinal = rangofinal;
	}

	public void setIdmaniobra(int idmaniobra) {
		this.idmaniobra = idmaniobra;
	}

	public void setManiobrascarga(double maniobrascarga) {
		this.maniobrascarga = maniobrascarga;
	}

	public void setManiobrasdescarga(double maniobrasdescarga) {
		this.maniobrasdescarga = maniobrasdescarga;
	}

	public void setCostoentrega(double costoentrega) {
		this.costoentrega = costoentrega;
	}

	public void setMultiplicarpor(int multiplicarpor) {
		this.multiplicarpor = multiplicarpor;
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

	public int getIddestinoconvenio() {
		return this.iddestinoconvenio;
	}

	public int getTipomedida() {
		return this.tipomedida;
	}

	public int getIdempaque() {
		return this.idempaque;
	}

	public int getTipounidad() {
		return this.tipounidad;
	}

	public double getRangoinicial() {
		return this.rangoinicial;
	}

	public double getRangofinal() {
		return this.rangofinal;
	}

	public int getIdmaniobra() {
		return this.idmaniobra;
	}

	public double getManiobrascarga() {
		return this.maniobrascarga;
	}

	public double getManiobrasdescarga() {
		return this.maniobrasdescarga;
	}

	public double getCostoentrega() {
		return this.costoentrega;
	}

	public int getMultiplicarpor() {
		return this.multiplicarpor;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	public Date getFechamod() {
		return this.fechamod;
	}

	public Date getHoramod() {
		return this.horamod;
	}

}
