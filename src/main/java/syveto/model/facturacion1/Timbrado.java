/*
 * Holds one Timbrado row, keyed by the same three values (idempresa, idfactura, tipo) that the
 * Facturas keyed constructor takes. It adds an int estatus and codigo and four Strings: mensaje,
 * uuid, timbre and ruta_xml. It only stores values; nothing here checks that codigo, estatus and
 * mensaje agree with each other.
 */
package syveto.model.facturacion1;

import syveto.core.GenericModel;

public class Timbrado implements GenericModel {
	
	private int idempresa;
	private int idfactura;
	private int tipo;
	private int estatus;
	private int codigo;
	private String mensaje;
	private String uuid;
	private String timbre;
	private String ruta_xml;

	// costructores
	public Timbrado(){}
	public Timbrado(int idempresa,int idfactura,int tipo){
		this();
		this.idempresa=idempresa;
		this.idfactura=idfactura;
		this.tipo=tipo;
	}
	
	// sets
	public void setIdempresa(int idempresa){
		this.idempresa=idempresa;
	}
	public void setIdfactura(int idfactura){
		this.idfactura=idfactura;
	}
	public void setTipo(int tipo){
		this.tipo=tipo;
	}
	public void setEstatus(int estatus){
		this.estatus=estatus;
	}
	public void setCodigo(int codigo){
		this.codigo=codigo;
	}
	public void setMensaje(String mensaje){
		this.mensaje=mensaje;
	}
	public void setUuid(String uuid){
		this.uuid=uuid;
	}
	public void setTimbre(String timbre){
		this.timbre=timbre;
	}
	public void setRuta_xml(String ruta_xml){
		this.ruta_xml=ruta_xml;
	}
	
	// gets
	public int getIdempresa(){
		return idempresa;
	}
	public int getIdfactura(){
		return idfactura;
	}
	public int getTipo(){
		return tipo;
	}
	public int getEstatus(){
		return estatus;
	}
	public int getCodigo(){
		return codigo;
	}
	public String getMensaje(){
		// All four String getters turn null into "", so callers see an unset uuid or timbre the
		// same way as one explicitly set to an empty string.
		if (mensaje==null) return "";
		return mensaje;
	}
	public String getUuid(){
		if (uuid==null) return "";
		return uuid;
	}
	public String getTimbre(){
		if (timbre==null) return "";
		return timbre;
	}
	public String getRuta_xml(){
		if (ruta_xml==null) return "";
		return ruta_xml;
	}
}
