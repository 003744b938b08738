/*
 * Records one Unidadesureahistorico entry as a mutable GenericModel bean. The five-argument
 * constructor sets the identifying fields and both modification Dates, leaving creditoU and
 * excedenteU at 0.0 until their setters run. getIdoficinaviaje returns an empty string for null;
 * every other getter returns its field as stored.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidadesureahistorico implements GenericModel
{
	private int idunidad;
	/**
	 * idviaje is an int here, while Unidadesdesplazamiento declares its idviaje as a long.
	 */
	private int idviaje;
	private String idoficinaviaje;
	private double creditoU;
	private double excedenteU;
	private Date fechamod;
	private Date horamod;

	public Unidadesureahistorico(){}

	/**
	 * The Date arguments are stored as given, so the caller supplies both modification values when
	 * creating the entry.
	 */
	public Unidadesureahistorico( int idunidad, int idviaje, String idoficinaviaje, Date fechamod, Date horamod ){
		this();
		this.idunidad = idunidad;
		this.idviaje = idviaje;
		this.idoficinaviaje = idoficinaviaje;
		this.fechamod = fechamod;
		this.horamod = horamod;
	}

	public void setIdunidad( int idunidad ){
		this.idunidad = idunidad;
	}

	public void setIdviaje( int idviaje ){
		this.idviaje = idviaje;
	}

	public void setIdoficinaviaje( String idoficinaviaje ){
		this.idoficinaviaje = idoficinaviaje;
	}

	public void setCreditoU( double creditoU ){
		this.creditoU = creditoU;
	}

	public void setExcedenteU( double excedenteU ){
		this.excedenteU = excedenteU;
	}

	public void setFechamod( Date fechamod ){
		this.fechamod = fechamod;
	}

	public void setHoramod( Date horamod ){
		this.horamod = horamod;
	}

	public int getIdunidad(){
		return idunidad;
	}

	public int getIdviaje(){
		return idviaje;
	}

	public String getIdoficinaviaje(){
		if(idoficinaviaje == null){
			return "";
		}
		return idoficinaviaje;
	}

	public double getCreditoU(){
		return creditoU;
	}

	public double getExcedenteU(){
		return excedenteU;
	}

	public Date getFechamod(){
		return fechamod;
	}

	public Date getHoramod(){
		return horamod;
	}
}
