/*
 * Holds one reclamaciones record as plain fields with setters and getters, and no logic that ties
 * one field to another. A caller either builds an empty instance and sets each field, or passes
 * idreclamacion, cla_talon and idfolio to the keyed constructor and sets the rest. Every String
 * getter turns a null field into the empty string. The int and double getters return the stored
 * value, which is 0 when never set, and the Date getters return the stored reference, which may be
 * null. No method checks ranges, formats or consistency, so every value is kept exactly as given.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModelMA;

import java.util.Date;

/**
 * The class is mutable: any field can be replaced at any time through its setter, and nothing is
 * synchronized, so an instance shared between threads needs outside coordination.
 */
public class ReclamacionesMA implements GenericModelMA {
	/**
	 * The key starts at 0 and stays 0 until a constructor or setIdreclamacion assigns it, so 0
	 * also marks an instance that has no key yet.
	 */
	private int idreclamacion;
	/**
	 * Both identifiers are null until set, but their getters report null as "", so readers never
	 * see null here.
	 */
	private String cla_talon;
	private String idfolio;
	private int estatus;
	private String idestado;
	private int idciudad;
	private String clientereclama;
	private String telefono;
	private String email;
	private int motivoreclamacion;
	private String productoreclamado;
	/**
	 * Like montoautorizado and montoajuste, this amount defaults to 0.0, and its getter cannot
	 * tell an unset amount from an explicit zero.
	 */
	private double montoreclamado;
	private int tipomoneda;
	private int metodopago;
	private int pagoanombrede;
	private String descripcionhechos;
	/**
	 * Each event keeps its date and its time in two separate Date fields, such as fechaalta with
	 * horaalta or fechamod with horamod. Nothing here derives one from the other or keeps a pair
	 * in step, so each half is set on its own.
	 */
	private Date fechaalta;
	private Date horaalta;
	private Date fechamod;
	private Date horamod;
	private int idpersonalmod;
	private String documento;
	private String urldocumento;
	private String urlcartapoder;
	private String urlidentificacion;
	private String sucursalseguimiento;
	private String idoficinacliente;
	private String nombreotro;
	private int tiposeguro;
	private double montoautorizado;
	private Date fechadictamen;
	private Date horadictamen;
	private Date fechaajustepolitico;
	private Date horaajustepolitico;
	private double montoajuste;
	private int idpersonalreactivo;
	private Date fechareactivo;
	private Date horareactivo;
	private int procede;
	private String clienteorigen;
	private String clientedestino;
	private int idcliente;
	private int tipodictamen;
	
	/**
	 * Leaves every field at its Java default: 0 for int, 0.0 for double, and null for String and
	 * Date.
	 */
	public ReclamacionesMA(){		
	}
	
	/**
	 * The this() call runs the empty constructor first, so every field except these three keeps
	 * its default. A null cla_talon or idfolio is accepted here and is later read back as "".
	 */
	public ReclamacionesMA (int idreclamacion, String cla_talon, String idfolio){
		this();
		this.idreclamacion=idreclamacion;
		this.cla_talon=cla_talon;
		this.idfolio=idfolio;
	}

	public void setIdreclamacion(int idreclamacion) {
		this.idreclamacion = idreclamacion;
	}

	/**
	 * Stores the argument as given, null included, with no trimming or length check. The
	 * null-to-"" step happens only on read.
	 */
	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}

	public void setIdfolio(String idfolio) {
		this.idfolio = idfolio;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setIdestado(String idestado) {
		this.idestado = idestado;
	}

	public void setIdciudad(int idciudad) {
		this.idciudad = idciudad;
	}

	public void setClientereclama(String clientereclama) {
		this.clientereclama = clientereclama;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMotivoreclamacion(int motivoreclamacion) {
		this.motivoreclamacion = motivoreclamacion;
	}

	public void setProductoreclamado(String productoreclamado) {
		this.productoreclamado = productoreclamado;
	}

	public void setMontoreclamado(double montoreclamado) {
		this.montoreclamado = montoreclamado;
	}

	public void setTipomoneda(int tipomoneda) {
		this.tipomoneda = tipomoneda;
	}

	public void setMetodopago(int metodopago) {
		this.metodopago = metodopago;
	}

	public void setPagoanombrede(int pagoanombrede) {
		this.pagoanombrede = pagoanombrede;
	}

	public void setDescripcionhechos(String descripcionhechos) {
		this.descripcionhechos = descripcionhechos;
	}

	/**
	 * Keeps the caller's Date object itself rather than a copy, so later changes to that object
	 * show up through getFechaalta. The same holds for every Date setter in the class.
	 */
	public void setFechaalta(Date fechaalta) {
		this.fechaalta = fechaalta;
	}

	public void setHoraalta(Date horaalta) {
		this.horaalta = horaalta;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public void setIdpersonalmod(int idpersonalmod) {
		this.idpersonalmod = idpersonalmod;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public void setUrldocumento(String urldocumento) {
		this.urldocumento = urldocumento;
	}

	public void setUrlcartapoder(String urlcartapoder) {
		this.urlcartapoder = urlcartapoder;
	}

	public void setUrlidentificacion(String urlidentificacion) {
		this.urlidentificacion = urlidentificacion;
	}

	public void setSucursalseguimiento(String sucursalseguimiento) {
		this.sucursalseguimiento = sucursalseguimiento;
	}

	public void setIdoficinacliente(String idoficinacliente) {
		this.idoficinacliente = idoficinacliente;
	}

	public void setNombreotro(String nombreotro) {
		this.nombreotro = nombreotro;
	}

	public void setTiposeguro(int tiposeguro) {
		this.tiposeguro = tiposeguro;
	}

	public void setMontoautorizado(double montoautorizado) {
		this.montoautorizado = montoautorizado;
	}

	public void setFechadictamen(Date fechadictamen) {
		this.fechadictamen = fechadictamen;
	}

	public void setHoradictamen(Date horadictamen) {
		this.horadictamen = horadictamen;
	}

	public void setFechaajustepolitico(Date fechaajustepolitico) {
		this.fechaajustepolitico = fechaajustepolitico;
	}

	public void setHoraajustepolitico(Date horaajustepolitico) {
		this.horaajustepolitico = horaajustepolitico;
	}

	public void setMontoajuste(double montoajuste) {
		this.montoajuste = montoajuste;
	}

	public void setIdpersonalreactivo(int idpersonalreactivo) {
		this.idpersonalreactivo = idpersonalreactivo;
	}

	public void setFechareactivo(Date fechareactivo) {
		this.fechareactivo = fechareactivo;
	}

	public void setHorareactivo(Date horareactivo) {
		this.horareactivo = horareactivo;
	}

	public void setProcede(int procede) {
		this.procede = procede;
	}

	public void setClienteorigen(String clienteorigen) {
		this.clienteorigen = clienteorigen;
	}

	public void setClientedestino(String clientedestino) {
		this.clientedestino = clientedestino;
	}

	
	
	public void setIdcliente(int idcliente) {
		this.idcliente = idcliente;
	}

	public void setTipodictamen(int tipodictamen) {
		this.tipodictamen = tipodictamen;
	}

	/**
	 * Returns 0 for an instance built with the empty constructor and never given a key.
	 */
	public int getIdreclamacion() {
		return idreclamacion;
	}

	public String getCla_talon() {
		// A null field becomes "", so callers can concatenate or call String methods without a
		// null check. For example, new ReclamacionesMA().getCla_talon() yields "" rather than
		// null. Because of this, a caller cannot distinguish "never set" from "set to empty".
		if (cla_talon == null) return "";
		return cla_talon;
	}

	public String getIdfolio() {
		if (idfolio == null) return "";
		return idfolio;
	}

	public int getEstatus() {
		return estatus;
	}

	public String getIdestado() {
		if (idestado == null) return "";
		return idestado;
	}

	public int getIdciudad() {
		return idciudad;
	}

	public String getClientereclama() {
		if (clientereclama == null) return "";
		return clientereclama;
	}

	public String getTelefono() {
		if (telefono == null) return "";
		return telefono;
	}

	public String getEmail() {
		if (email == null) return "";
		return email;
	}

	public int getMotivoreclamacion() {
		return motivoreclamacion;
	}

	public String getProductoreclamado() {
		if (productoreclamado == null) return "";
		return productoreclamado;
	}

	/**
	 * Returns the raw double with no rounding applied.
	 */
	public double getMontoreclamado() {
		return montoreclamado;
	}

	public int getTipomoneda() {
		return tipomoneda;
	}

	public int getMetodopago() {
		return metodopago;
	}

	public int getPagoanombrede() {
		return pagoanombrede;
	}

	public String getDescripcionhechos() {
		if (descripcionhechos == null) return "";
		return descripcionhechos;
	}

	/**
	 * Returns the stored reference, which may be null. Unlike the String getters, there is no
	 * substitute value, so callers must check for null before use.
	 */
	public Date getFechaalta() {
		return fechaalta;
	}

	public Date getHoraalta() {
		return horaalta;
	}

	public Date getFechamod() {
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}

	public int getIdpersonalmod() {
		return idpersonalmod;
	}

	public String getDocumento() {
		if (documento == null) return "";
		return documento;
	}

	public String getUrldocumento() {
		if (urldocumento == null) return "";
		return urldocumento;
	}

	public String getUrlcartapoder() {
		if (urlcartapoder == null) return "";
		return urlcartapoder;
	}

	public String getUrlidentificacion() {
		if (urlidentificacion == null) return "";
		return urlidentificacion;
	}

	public String getSucursalseguimiento() {
		if (sucursalseguimiento == null) return "";
		return sucursalseguimiento;
	}

	public String getIdoficinacliente() {
		if (idoficinacliente == null) return "";
		return idoficinacliente;
	}

	public String getNombreotro() {
		if (nombreotro == null) return "";
		return nombreotro;
	}

	public int getTiposeguro() {
		return tiposeguro;
	}

	public double getMontoautorizado() {
		return montoautorizado;
	}

	public Date getFechadictamen() {
		return fechadictamen;
	}

	public Date getHoradictamen() {
		return horadictamen;
	}

	public Date getFechaajustepolitico() {
		return fechaajustepolitico;
	}

	public Date getHoraajustepolitico() {
		return horaajustepolitico;
	}

	public double getMontoajuste() {
		return montoajuste;
	}

	public int getIdpersonalreactivo() {
		return idpersonalreactivo;
	}

	public Date getFechareactivo() {
		return fechareactivo;
	}

	public Date getHorareactivo() {
		return horareactivo;
	}

	/**
	 * Like the other int codes in the class, procede is returned unchecked and is 0 when unset.
	 */
	public int getProcede() {
		return procede;
	}

	public String getClienteorigen() {
		if (clienteorigen == null) return "";
		return clienteorigen;
	}

	public String getClientedestino() {
		if (clientedestino == null) return "";
		return clientedestino;
	}

	
	
	/**
	 * Returns 0 when unset, with no separate flag for a missing value.
	 */
	public int getIdcliente() {
		return idcliente;
	}

	public int getTipodictamen() {
		return tipodictamen;
	}
}
