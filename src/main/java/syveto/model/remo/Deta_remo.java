/*
 * Holds one idextra record with four int fields and two Strings, tipo and pluscode; there are no
 * Date fields, and the String getters return "" in place of null.
 */
package syveto.model.remo;

import syveto.core.GenericModel;

public class Deta_remo implements GenericModel {
	private int idextra;
	private int id_entrega;
	private String tipo;
	private int id_usuario;
	private String pluscode;
	private int id_tipo_incidencia;

	public Deta_remo() {
	
	}

	/**
	 * After the empty constructor, only idextra is set; id_entrega, id_usuario and
	 * id_tipo_incidencia stay 0.
	 */
	public Deta_remo(int idextra) {
		this();
		this.idextra = idextra;
	}

	public void setIdextra(int idextra){
		this.idextra = idextra;
	}

	public void setId_entrega(int id_entrega){
		this.id_entrega = id_entrega;
	}

	public void setTipo(String tipo){
		this.tipo = tipo;
	}

	public void setId_usuario(int id_usuario){
		this.id_usuario = id_usuario;
	}

	public void setPluscode(String pluscode){
		this.pluscode = pluscode;
	}

	public void setId_tipo_incidencia(int id_tipo_incidencia){
		this.id_tipo_incidencia = id_tipo_incidencia;
	}

	public int getIdextra(){
		return idextra;
	}

	public int getId_entrega(){
		return id_entrega;
	}

	public String getTipo(){
		if(tipo == null)
			return "";
		return tipo;
	}

	public int getId_usuario(){
		return id_usuario;
	}

	/**
	 * Returns pluscode as stored, with null replaced by ""; nothing here checks its format.
	 */
	public String getPluscode(){
		if(pluscode == null)
			return "";
		return pluscode;
	}

	public int getId_tipo_incidencia(){
		return id_tipo_incidencia;
	}

}
