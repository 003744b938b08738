/*
 * Represents one Unidades_dobleoper_historico record as a mutable GenericModel bean. It has the
 * same operator and modification fields as Unidades_dobleoper but no idoficina, plus an int
 * idhistorico that the one-argument constructor fills. Setters store values as given, getters
 * return them unchanged, and getNoeconomico alone converts null to an empty string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidades_dobleoper_historico implements GenericModel
{

	/**
	 * idhistorico is the only value the constructor takes; noeconomico and idtipounidad, which
	 * Unidades_dobleoper receives in its constructor, must be set separately here.
	 */
	private int idhistorico;
	private String noeconomico;
	private int idtipounidad;
	private int idoperador1;
	private int idoperador2;
	private int idsiguienteoperador;
	private Date fechamod;
	private Date horamod;
	private int idpersonal;

	public Unidades_dobleoper_historico(){}

	public Unidades_dobleoper_historico( int idhistorico ){
		this();
		this.idhistorico = idhistorico;
	}

	public void setIdhistorico( int idhistorico ){
		this.idhistorico = idhistorico;
	}

	public void setNoeconomico( String noeconomico ){
		this.noeconomico = noeconomico;
	}

	public void setIdtipounidad( int idtipounidad ){
		this.idtipounidad = idtipounidad;
	}

	public void setIdoperador1( int idoperador1 ){
		this.idoperador1 = idoperador1;
	}

	public void setIdoperador2( int idoperador2 ){
		this.idoperador2 = idoperador2;
	}

	public void setIdsiguienteoperador( int idsiguienteoperador ){
		this.idsiguienteoperador = idsiguienteoperador;
	}

	public void setFechamod( Date fechamod ){
		this.fechamod = fechamod;
	}

	public void setHoramod( Date horamod ){
		this.horamod = horamod;
	}

	public void setIdpersonal( int idpersonal ){
		this.idpersonal = idpersonal;
	}

	public int getIdhistorico(){
		return idhistorico;
	}

	public String getNoeconomico(){
		if(noeconomico == null){
			return "";
		}
		return noeconomico;
	}

	public int getIdtipounidad(){
		return idtipounidad;
	}

	public int getIdoperador1(){
		return idoperador1;
	}

	public int getIdoperador2(){
		return idoperador2;
	}

	public int getIdsiguienteoperador(){
		return idsiguienteoperador;
	}

	/**
	 * Returns the stored Date reference, or null if setFechamod was never called.
	 */
	public Date getFechamod(){
		return fechamod;
	}

	public Date getHoramod(){
		return horamod;
	}

	public int getIdpersonal(){
		return idpersonal;
	}
}
