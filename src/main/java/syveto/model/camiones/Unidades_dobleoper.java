/*
 * Keeps one Unidades_dobleoper record as a mutable GenericModel bean, built from noeconomico
 * together with idtipounidad. It holds idoperador1, idoperador2 and idsiguienteoperador as
 * independent ints, and nothing in the class checks that idsiguienteoperador matches either of the
 * other two. The two String getters return an empty string when unset.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidades_dobleoper implements GenericModel
{

	private String noeconomico;
	private int idtipounidad;
	private int idoperador1;
	private int idoperador2;
	private int idsiguienteoperador;
	private Date fechamod;
	private Date horamod;
	private int idpersonal;
	private String idoficina;

	public Unidades_dobleoper(){}

	/**
	 * Both values are assigned after this() runs the empty no-argument constructor. A null
	 * noeconomico is accepted and later reads back as an empty string.
	 */
	public Unidades_dobleoper( String noeconomico, int idtipounidad ){
		this();
		this.noeconomico = noeconomico;
		this.idtipounidad = idtipounidad;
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

	public void setIdoficina( String idoficina ){
		this.idoficina = idoficina;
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

	public Date getFechamod(){
		return fechamod;
	}

	public Date getHoramod(){
		return horamod;
	}

	public int getIdpersonal(){
		return idpersonal;
	}

	public String getIdoficina(){
		if(idoficina == null){
			return "";
		}
		return idoficina;
	}

}
