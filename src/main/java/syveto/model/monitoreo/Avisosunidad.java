/*
 * Holds one notice record for a unit as a plain mutable bean of thirty fields, each written by its
 * setter and read by its getter, with no validation and no logic linking one field to another. The
 * only behaviour beyond storage is on reads: each String getter turns a null field into an empty
 * string, while each Date getter returns either null or the stored Date instance itself. Numeric
 * fields start at zero until set, so a fresh object reads as all zeros, empty strings and null
 * dates.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Avisosunidad implements GenericModel {
	/**
	 * Key value; the one-argument constructor sets it, and it stays 0 when the no-argument
	 * constructor is used and setIdavisounidad is never called.
	 */
	private int idavisounidad;
	private String clave;
	private int idunidad;
	private int idtipounidad;
	private int idaviso;
	/**
	 * Held as a long while the other numeric identifiers are int, so its setter and getter take
	 * and return long; passing an int widens without loss.
	 */
	private long consecutivo;
	private String observaciones;
	/**
	 * Start and end times are independent; nothing here checks that fechahorafin comes after
	 * fechahorainicio, or that either one is set.
	 */
	private Date fechahorainicio;
	private Date fechahorafin;
	private int tipo;
	private String valor;
	private int enviado_e_mail;
	private int idpersonal;
	private Date fechahoracaptura;
	private int reportar_a;
	private int estatus;
	private String ubicacion_actual;
	private String noeconomico;
	private int tiporegistro;
	private int idactividad;
	private int agrupar;
	private int idciudadincidencia;
	/**
	 * Like the other Date fields, these two are optional and unordered here, so a record can carry
	 * a fechahoracierre with no fechahoraatendiendo.
	 */
	private Date fechahoraatendiendo;
	private Date fechahoracierre;
	private String folio_viaje;
	/**
	 * fecha_suceso and hora_suceso are two separate full Date objects; this class neither combines
	 * them nor strips the time or the date part from either.
	 */
	private Date fecha_suceso;
	private Date hora_suceso;
	/**
	 * A String here, unlike the int iddestino in Bitacoramonitoreo, so an unset value reads back
	 * as "" instead of 0.
	 */
	private String iddestino;
	private int circuito;
	private int idtipoviaje;

	public Avisosunidad() {
	}

	/**
	 * Sets only the key and leaves every other field at its default. Example: new Avisosunidad(7)
	 * gives getIdavisounidad() 7, getClave() "", getConsecutivo() 0 and getFechahorafin() null.
	 */
	public Avisosunidad(int idavisounidad) {
		this();
		this.idavisounidad = idavisounidad;
	}

	public void setIdavisounidad(int idavisounidad) {
		this.idavisounidad = idavisounidad;
	}

	public void setClave(String clave) {
		this.clave = clave;
	}

	public void setIdunidad(int idunidad) {
		this.idunidad = idunidad;
	}

	public void setIdtipounidad(int idtipounidad) {
		this.idtipounidad = idtipounidad;
	}

	public void setIdaviso(int idaviso) {
		this.idaviso = idaviso;
	}

	public void setConsecutivo(long consecutivo) {
		this.consecutivo = consecutivo;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public void setFechahorainicio(Date fechahorainicio) {
		this.fechahorainicio = fechahorainicio;
	}

	public void setFechahorafin(Date fechahorafin) {
		this.fechahorafin = fechahorafin;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public void setEnviado_e_mail(int enviado_e_mail) {
		this.enviado_e_mail = enviado_e_mail;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFechahoracaptura(Date fechahoracaptura) {
		this.fechahoracaptura = fechahoracaptura;
	}

	public void setReportar_a(int reportar_a) {
		this.reportar_a = reportar_a;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setUbicacion_actual(String ubicacion_actual) {
		this.ubicacion_actual = ubicacion_actual;
	}

	public void setNoeconomico(String noeconomico) {
		this.noeconomico = noeconomico;
	}

	public void setTiporegistro(int tiporegistro) {
		this.tiporegistro = tiporegistro;
	}

	public void setIdactividad(int idactividad) {
		this.idactividad = idactividad;
	}

	public void setAgrupar(int agrupar) {
		this.agrupar = agrupar;
	}

	public void setIdciudadincidencia(int idciudadincidencia) {
		this.idciudadincidencia = idciudadincidencia;
	}

	public void setFechahoraatendiendo(Date fechahoraatendiendo) {
		this.fechahoraatendiendo = fechahoraatendiendo;
	}

	public void setFechahoracierre(Date fechahoracierre) {
		this.fechahoracierre = fechahoracierre;
	}

	public void setFolio_viaje(String folio_viaje) {
		this.folio_viaje = folio_viaje;
	}

	public void setFecha_suceso(Date fecha_suceso) {
		this.fecha_suceso = fecha_suceso;
	}

	public void setHora_suceso(Date hora_suceso) {
		this.hora_suceso = hora_suceso;
	}

	public void setIddestino(String iddestino) {
		this.iddestino = iddestino;
	}

	public void setCircuito(int circuito) {
		this.circuito = circuito;
	}

	public void setIdtipoviaje(int idtipoviaje) {
		this.idtipoviaje = idtipoviaje;
	}

	public int getIdavisounidad() {
		return this.idavisounidad;
	}

	/**
	 * Because null becomes "", callers cannot tell an unset clave from one set to ""; both read
	 * back as "".
	 */
	public String getClave() {
		if (this.clave == null)
			return "";
		return this.clave;
	}

	public int getIdunidad() {
		return this.idunidad;
	}

	public int getIdtipounidad() {
		return this.idtipounidad;
	}

	public int getIdaviso() {
		return this.idaviso;
	}

	public long getConsecutivo() {
		return this.consecutivo;
	}

	public String getObservaciones() {
		if (this.observaciones == null)
			return "";
		return this.observaciones;
	}

	/**
	 * Returns the stored Date reference rather than a copy, so changing the returned object
	 * changes this record; the result is null until the setter runs.
	 */
	public Date getFechahorainicio() {
		return this.fechahorainicio;
	}

	public Date getFechahorafin() {
		return this.fechahorafin;
	}

	public int getTipo() {
		return this.tipo;
	}

	public String getValor() {
		if (this.valor == null)
			return "";
		return this.valor;
	}

	public int getEnviado_e_mail() {
		return this.enviado_e_mail;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	public Date getFechahoracaptura() {
		return this.fechahoracaptura;
	}

	public int getReportar_a() {
		return this.reportar_a;
	}

	public int getEstatus() {
		return this.estatus;
	}

	public String getUbicacion_actual() {
		if (this.ubicacion_actual == null)
			return "";
		return this.ubicacion_actual;
	}

	public String getNoeconomico() {
		if (this.noeconomico == null)
			return "";
		return this.noeconomico;
	}

	public int getTiporegistro() {
		return this.tiporegistro;
	}

	public int getIdactividad() {
		return this.idactividad;
	}

	public int getAgrupar() {
		return this.agrupar;
	}

	public int getIdciudadincidencia() {
		return this.idciudadincidencia;
	}

	public Date getFechahoraatendiendo() {
		return this.fechahoraatendiendo;
	}

	public Date getFechahoracierre() {
		return this.fechahoracierre;
	}

	public String getFolio_viaje() {
		if (this.folio_viaje == null)
			return "";
		return this.folio_viaje;
	}

	public Date getFecha_suceso() {
		return this.fecha_suceso;
	}

	public Date getHora_suceso() {
		return this.hora_suceso;
	}

	public String getIddestino() {
		if (this.iddestino == null)
			return "";
		return this.iddestino;
	}

	public int getCircuito() {
		return this.circuito;
	}

	public int getIdtipoviaje() {
		return this.idtipoviaje;
	}
}
