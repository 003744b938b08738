/*
 * Mutable record of an office string, an int type, two Date values, an int count and a second
 * string, exposed through plain getters and setters. The string getters never return null: a field
 * left unset or set to null reads back as an empty string.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Layoutnominaofi implements GenericModel{

	private String idoficina;
	private int tiponomina;
	private Date fecha;
	private Date fechatransaccion;
	private int archivosgenerados;
	private String tabla;
	
	public Layoutnominaofi(){
	
	}
	
	/**
	 * Fills the three values given and leaves fechatransaccion null and archivosgenerados 0. tabla
	 * also stays null, which getTabla reports as "".
	 */
	public Layoutnominaofi(String _idoficina,int _tiponomina,Date _fecha){
		this();
		this.idoficina=_idoficina;
		this.tiponomina=_tiponomina;
		this.fecha=_fecha;
	}

	public void setIdoficina(String _idoficina){
		this.idoficina=_idoficina;
	}

	public void setTiponomina(int _tiponomina){
		this.tiponomina=_tiponomina;
	}

	public void setFecha(Date _fecha){
		this.fecha=_fecha;
	}

	public void setFechatransaccion(Date _fechatransaccion){
		this.fechatransaccion=_fechatransaccion;
	}

	public void setArchivosgenerados(int _archivosgenerados){
		this.archivosgenerados=_archivosgenerados;
	}

	public void setTabla(String _tabla){
		this.tabla=_tabla;
	}

	public String getIdoficina(){
		if(this.idoficina==null)
			return "";
		return this.idoficina;
	}

	public int getTiponomina(){
		return this.tiponomina;
	}

	public Date getFecha(){
		return this.fecha;
	}

	public Date getFechatransaccion(){
		return this.fechatransaccion;
	}

	public int getArchivosgenerados(){
		return this.archivosgenerados;
	}

	public String getTabla(){
		if(this.tabla==null)
			return "";
		return this.tabla;
	}

}
