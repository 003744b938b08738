/*
 * Holds the values of one Avisos_cancelacion_asignacion record: ids, several Date stamps and text
 * fields, each written by its own setter and read back by its getter, with no logic between them.
 * Every String getter (clave, observaciones, valor, ubicacion_actual, noeconomico, folio_viaje,
 * iddestino) returns an empty string in place of null, so callers of those never receive null. The
 * Date getters return the stored reference or null, and the numeric getters return 0 until a value
 * is set. The int constructor assigns idavisounidad after the no-arg constructor runs.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Avisos_cancelacion_asignacion implements GenericModel {

	private int idavisounidad;
	private String clave;
	private int idunidad;
	private int idtipounidad;
	private int idaviso;
	/**
	 * consecutivo and circuito are long while idavisounidad and the other ids are int, so only
	 * those two can hold values above 2147483647.
	 */
	private long consecutivo;
	private String observaciones;
	/**
	 * This class holds seven Date fields independently, and nothing here checks that one comes
	 * before another, so any required order must be enforced by the caller.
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
	private Date fechahoraatendiendo;
	private Date fechahoracierre;
	private String folio_viaje;
	/**
	 * fecha_suceso and hora_suceso are two separate Date objects for one occurrence; their getters
	 * return them separately and nothing here combines them.
	 */
	private Date fecha_suceso;
	private Date hora_suceso;
	/**
	 * iddestino is a String here, while Actividadunidad stores iddestino as an int, so moving the
	 * value between them needs a conversion such as Integer.parseInt. That call throws
	 * NumberFormatException on non-numeric text and on the empty string that getIddestino returns
	 * for null.
	 */
	private String iddestino;
	private long circuito;
	private int idtipoviaje;

	public Avisos_cancelacion_asignacion() {

	}

	public Avisos_cancelacion_asignacion(int idavisounidad) {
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

	public void setCircuito(long circuito) {
		this.circuito = circuito;
	}

	public void setIdtipoviaje(int idtipoviaje) {
		this.idtipoviaje = idtipoviaje;
	}

	public int getIdavisounidad() {
		return idavisounidad;
	}

	public String getClave() {
		if (clave == null) {
			return "";
		} else {
			return clave;
		}
	}

	public int getIdunidad() {
		return idunidad;
	}

	public int getIdtipounidad() {
		return idtipounidad;
	}

	public int getIdaviso() {
		return idaviso;
	}

	public long getConsecutivo() {
		return consecutivo;
	}

	public String getObservaciones() {
		if (observaciones == null) {
			return "";
		} else {
			return observaciones;
		}

	}

	public Date getFechahorainicio() {
		return fechahorainicio;
	}

	public Date getFechahorafin() {
		return fechahorafin;
	}

	public int getTipo() {
		return tipo;
	}

	/**
	 * valor is returned as text with no parsing, and a null field comes back as an empty string.
	 */
	public String getValor() {
		if (valor == null) {
			return "";
		} else {
			return valor;
		}
	}

	public int getEnviado_e_mail() {
		return enviado_e_mail;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public Date getFechahoracaptura() {
		return fechahoracaptura;
	}

	public int getReportar_a() {
		return reportar_a;
	}

	public int getEstatus() {
		return estatus;
	}

	public String getUbicacion_actual() {
		if (ubicacion_actual == null) {
			return "";
		} else {
			return ubicacion_actual;
		}

	}

	public String getNoeconomico() {
		if (noeconomico == null) {
			return "";
		} else {
			return noeconomico;
		}

	}

	public int getTiporegistro() {
		return tiporegistro;
	}

	public int getIdactividad() {
		return idactividad;
	}

	public int getAgrupar() {
		return agrupar;
	}

	public int getIdciudadincidencia() {
		return idciudadincidencia;
	}

	/**
	 * Returns the stored reference, which is null until setFechahoraatendiendo is called, so a
	 * null check here shows whether it was ever set.
	 */
	public Date getFechahoraatendiendo() {
		return fechahoraatendiendo;
	}

	public Date getFechahoracierre() {
		return fechahoracierre;
	}

	public String getFolio_viaje() {
		if (folio_viaje == null) {
			return "";
		} else {
			return folio_viaje;
		}

	}

	public Date getFecha_suceso() {
		return fecha_suceso;
	}

	public Date getHora_suceso() {
		return hora_suceso;
	}

	public String getIddestino() {
		if (iddestino == null) {
			return "";
		} else {
			return iddestino;
		}
	}

	public long getCircuito() {
		return circuito;
	}

	public int getIdtipoviaje() {
		return idtipoviaje;
	}

}
