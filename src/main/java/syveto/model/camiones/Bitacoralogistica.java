/*
 * Mutable record holding three longs, five ints, three Strings and one Date, filled through
 * setters and read through getters without further logic. titulo, contenido and respuesta read
 * back as "" when null, while getFechamod may return null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Bitacoralogistica implements GenericModel {
	/**
	 * idbitacora, idclasificacion and bitacorarel are long while idruta and idpersonal are int.
	 * Keep these widths when copying values, since narrowing a long to int drops its high bits.
	 */
	private long idbitacora, idclasificacion;
	private int idruta, tipo, idpersonal;
	private int respuestaleido;
	private String titulo, contenido, respuesta;
	private Date fechamod;
	private long bitacorarel;

	public Bitacoralogistica() {
	}
	/**
	 * Sets only idbitacora. respuestaleido and bitacorarel start at 0, which reads the same as an
	 * explicit 0.
	 */
	public Bitacoralogistica(long idbitacora) {
		this();
		this.idbitacora = idbitacora;
	}

	public void setIdbitacora(long idbitacora) {
		this.idbitacora = idbitacora;
	}
	public void setIdruta(int idruta) {
		this.idruta = idruta;
	}
	public void setIdclasificacion(long idclasificacion) {
		this.idclasificacion = idclasificacion;
	}
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
	public void setContenido(String contenido) {
		this.contenido = contenido;
	}
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}
	public void setTipo(int tipo) {
		this.tipo = tipo;
	}
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	public void setRespuesta(String respuesta) {
		this.respuesta = respuesta;
	}
	public void setRespuestaleido(int respuestaleido) {
		this.respuestaleido = respuestaleido;
	}
	public void setBitacorarel(long bitacorarel) {
		this.bitacorarel = bitacorarel;
	}

	public long getIdbitacora() {
		return idbitacora;
	}
	public int getIdruta() {
		return idruta;
	}
	public long getIdclasificacion() {
		return idclasificacion;
	}
	public String getTitulo() {
		if (titulo == null) {
			return "";
		}
		return titulo;
	}
	public String getContenido() {
		if (contenido == null) {
			return "";
		}
		return contenido;
	}
	public Date getFechamod() {
		return fechamod;
	}
	public int getTipo() {
		return tipo;
	}
	public int getIdpersonal() {
		return idpersonal;
	}
	public String getRespuesta() {
		if (respuesta == null) {
			return "";
		}
		return respuesta;
	}
	public int getRespuestaleido() {
		return respuestaleido;
	}
	public long getBitacorarel() {
		return bitacorarel;
	}
}
