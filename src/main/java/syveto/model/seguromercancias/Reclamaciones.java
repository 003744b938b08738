/*
 * Mutable record of 28 fields implementing GenericModel: String, int, double and Date values set
 * one by one through setters after construction. The one-argument constructor fills only
 * idreclamacion, so every other int and double starts at 0, every Date at null and every String at
 * null. Each of the ten String getters converts a null field to an empty string, while numeric and
 * Date getters return the stored value unchanged. No method checks one field against another.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Reclamaciones implements GenericModel {
	/**
	 * idreclamacion is the only field a constructor can set; the default constructor leaves it 0.
	 */
	private int idreclamacion;
	private String cla_talon;
	/**
	 * idoficina and idfolio are Strings, unlike the int id fields, so their getters return ""
	 * rather than 0 when unset.
	 */
	private String idoficina;
	private String idfolio;
	private int idpersonal;
	private int estatus;
	/**
	 * fecha and hora are separate Date fields set independently.
	 */
	private Date fecha;
	private Date hora;
	private int tiposeguro;
	private String clientereclama;
	private int idincidencia;
	private int consiniestro;
	private String mercanciarec;
	/**
	 * The three amounts are plain doubles, so decimal values such as 0.1 are held as nearest
	 * binary approximations and sums may show rounding error.
	 */
	private double montoreclamado;
	private double montoautorizado;
	private double montocargado;
	private int tipomoneda;
	private int cargoasuc;
	private int procedesuc;
	private int idmotivo;
	private String conclusionsuc;
	/**
	 * cargoacorp and procedecorp sit beside cargoasuc and procedesuc as separate int fields;
	 * setting one pair leaves the other at its own value.
	 */
	private int cargoacorp;
	private int procedecorp;
	private String conclusioncorp;
	private String metodopago;
	private String obsnoprocede;
	private String obsactivacion;
	private int tipmerc;

	public Reclamaciones() {
	}

	public Reclamaciones(int idreclamacion) {
		this();
		this.idreclamacion = idreclamacion;
	}

	public void setIdreclamacion(int idreclamacion) {
		this.idreclamacion = idreclamacion;
	}

	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}

	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	public void setIdfolio(String idfolio) {
		this.idfolio = idfolio;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setHora(Date hora) {
		this.hora = hora;
	}

	public void setTiposeguro(int tiposeguro) {
		this.tiposeguro = tiposeguro;
	}

	public void setClientereclama(String clientereclama) {
		this.clientereclama = clientereclama;
	}

	public void setIdincidencia(int idincidencia) {
		this.idincidencia = idincidencia;
	}

	public void setConsiniestro(int consiniestro) {
		this.consiniestro = consiniestro;
	}

	public void setMercanciarec(String mercanciarec) {
		this.mercanciarec = mercanciarec;
	}

	/**
	 * Accepts any double, including negative, NaN or infinite values; nothing compares it with
	 * montoautorizado or montocargado.
	 */
	public void setMontoreclamado(double montoreclamado) {
		this.montoreclamado = montoreclamado;
	}

	public void setMontoautorizado(double montoautorizado) {
		this.montoautorizado = montoautorizado;
	}

	public void setMontocargado(double montocargado) {
		this.montocargado = montocargado;
	}

	public void setTipomoneda(int tipomoneda) {
		this.tipomoneda = tipomoneda;
	}

	public void setCargoasuc(int cargoasuc) {
		this.cargoasuc = cargoasuc;
	}

	public void setProcedesuc(int procedesuc) {
		this.procedesuc = procedesuc;
	}

	public void setIdmotivo(int idmotivo) {
		this.idmotivo = idmotivo;
	}

	public void setConclusionsuc(String conclusionsuc) {
		this.conclusionsuc = conclusionsuc;
	}

	public void setCargoacorp(int cargoacorp) {
		this.cargoacorp = cargoacorp;
	}

	public void setProcedecorp(int procedecorp) {
		this.procedecorp = procedecorp;
	}

	public void setConclusioncorp(String conclusioncorp) {
		this.conclusioncorp = conclusioncorp;
	}

	public void setMetodopago(String metodopago) {
		this.metodopago = metodopago;
	}

	public void setObsnoprocede(String obsnoprocede) {
		this.obsnoprocede = obsnoprocede;
	}

	public void setObsactivacion(String obsactivacion) {
		this.obsactivacion = obsactivacion;
	}

	public void setTipmerc(int tipmerc) {
		this.tipmerc = tipmerc;
	}

	public int getIdreclamacion() {
		return idreclamacion;
	}

	/**
	 * Returns "" for a null cla_talon, as every String getter in this class does, so callers never
	 * see null from these accessors.
	 */
	public String getCla_talon() {
		if (this.cla_talon == null)
			return "";
		return this.cla_talon;
	}

	public String getIdoficina() {
		if (this.idoficina == null)
			return "";
		return this.idoficina;
	}

	public String getIdfolio() {
		if (this.idfolio == null)
			return "";
		return this.idfolio;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public int getEstatus() {
		return estatus;
	}

	/**
	 * Returns the stored Date reference itself, not a copy, and null when unset.
	 */
	public Date getFecha() {
		return fecha;
	}

	public Date getHora() {
		return hora;
	}

	public int getTiposeguro() {
		return tiposeguro;
	}

	public String getClientereclama() {
		if (this.clientereclama == null)
			return "";
		return this.clientereclama;
	}

	public int getIdincidencia() {
		return idincidencia;
	}

	public int getConsiniestro() {
		return consiniestro;
	}

	public String getMercanciarec() {
		if (this.mercanciarec == null)
			return "";
		return this.mercanciarec;
	}

	/**
	 * Returns 0.0 until setMontoreclamado is called, which cannot be told apart from an explicit
	 * zero amount.
	 */
	public double getMontoreclamado() {
		return montoreclamado;
	}

	public double getMontoautorizado() {
		return montoautorizado;
	}

	public double getMontocargado() {
		return montocargado;
	}

	public int getTipomoneda() {
		return tipomoneda;
	}

	public int getCargoasuc() {
		return cargoasuc;
	}

	public int getProcedesuc() {
		return procedesuc;
	}

	public int getIdmotivo() {
		return idmotivo;
	}

	public String getConclusionsuc() {
		if (this.conclusionsuc == null)
			return "";
		return this.conclusionsuc;
	}

	public int getCargoacorp() {
		return cargoacorp;
	}

	public int getProcedecorp() {
		return procedecorp;
	}

	public String getConclusioncorp() {
		if (this.conclusioncorp == null)
			return "";
		return this.conclusioncorp;
	}

	public String getMetodopago() {
		if (this.metodopago == null)
			return "";
		return this.metodopago;
	}

	public String getObsnoprocede() {
		if (this.obsnoprocede == null)
			return "";
		return this.obsnoprocede;
	}

	public String getObsactivacion() {
		if (this.obsactivacion == null)
			return "";
		return this.obsactivacion;
	}

	/**
	 * Like every int getter here, an unset tipmerc reads as 0.
	 */
	public int getTipmerc() {
		return tipmerc;
	}

}
