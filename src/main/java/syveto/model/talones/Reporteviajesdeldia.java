/*
 * Carries one row as mutable fields, keyed by the pair idviaje and idoficinaviaje that the
 * two-argument constructor fills. Setters store values as given with no checks. Every String
 * getter turns null into "", while the Date and numeric getters return the field unchanged.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Reporteviajesdeldia implements GenericModel{

	private long idviaje;
	private String idoficinaviaje;
	private Date fecha;
	private int idreporte;
	private String hora;
	private String noeconomico;
	private String origen;
	private String destino;
	private int tipoorigen;
	private int tipodestino;
	private int idcatalogoviajes;
	private String puntosviaje;

	public Reporteviajesdeldia() {
	}

	/**
	 * Sets only the two key fields; fecha and the other String fields stay null, and idreporte,
	 * tipoorigen, tipodestino and idcatalogoviajes stay 0 until their setters run.
	 */
	public Reporteviajesdeldia(
		long idviaje,
		String idoficinaviaje
	) {
		this();
		this.idviaje = idviaje;
		this.idoficinaviaje = idoficinaviaje;
	}

	public void setIdviaje( long value ) {
		this.idviaje = value;
	}

	public void setIdoficinaviaje( String value ) {
		this.idoficinaviaje = value;
	}

	/**
	 * Stores the caller's Date reference itself, so later changes the caller makes to that Date
	 * object show through getFecha.
	 */
	public void setFecha( Date value ) {
		this.fecha = value;
	}

	public void setIdreporte( int value ) {
		this.idreporte = value;
	}

	public void setHora( String value ) {
		this.hora = value;
	}

	public void setNoeconomico( String value ) {
		this.noeconomico = value;
	}

	public void setOrigen( String value ) {
		this.origen = value;
	}

	public void setDestino( String value ) {
		this.destino = value;
	}

	public void setTipoorigen( int value ) {
		this.tipoorigen = value;
	}

	public void setTipodestino( int value ) {
		this.tipodestino = value;
	}

	public void setIdcatalogoviajes( int value ) {
		this.idcatalogoviajes = value;
	}

	public void setPuntosviaje( String value ) {
		this.puntosviaje = value;
	}

	public long getIdviaje() {
		return this.idviaje;
	}

	/**
	 * Null maps to "", so a row built with the empty constructor reports an empty idoficinaviaje
	 * rather than null.
	 */
	public String getIdoficinaviaje() {
		if ( this.idoficinaviaje == null) {
			return "";
		} else {
			return this.idoficinaviaje;
		}
	}

	/**
	 * Returns the stored Date as is, which is null unless setFecha has been called.
	 */
	public Date getFecha() {
		return this.fecha;
	}

	public int getIdreporte() {
		return this.idreporte;
	}

	public String getHora() {
		if ( this.hora == null) {
			return "";
		} else {
			return this.hora;
		}
	}

	public String getNoeconomico() {
		if ( this.noeconomico == null) {
			return "";
		} else {
			return this.noeconomico;
		}
	}

	public String getOrigen() {
		if ( this.origen == null) {
			return "";
		} else {
			return this.origen;
		}
	}

	public String getDestino() {
		if ( this.destino == null) {
			return "";
		} else {
			return this.destino;
		}
	}

	public int getTipoorigen() {
		return this.tipoorigen;
	}

	public int getTipodestino() {
		return this.tipodestino;
	}

	public int getIdcatalogoviajes() {
		return this.idcatalogoviajes;
	}

	public String getPuntosviaje() {
		if ( this.puntosviaje == null) {
			return "";
		} else {
			return this.puntosviaje;
		}
	}
}
