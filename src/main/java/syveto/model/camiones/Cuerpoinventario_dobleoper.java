/*
 * Holds one row made of a long idinventario key, an int idcatalogo_cuerpooper, an int idcondicion
 * and a String observaciones. The key is a long while the other ids are ints. getObservaciones
 * returns "" in place of null, so callers can use the text without a null check.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Cuerpoinventario_dobleoper implements GenericModel
{

	private long idinventario;
	private int idcatalogo_cuerpooper;
	private int idcondicion;
	private String observaciones;
	
    public Cuerpoinventario_dobleoper(){
    }

	/**
	 * Sets only the long key; both int ids read 0 and observaciones reads "" until set.
	 */
	public Cuerpoinventario_dobleoper(long idinventario){
		this();
		this.idinventario=idinventario;
	}

    public void setIdinventario(long idinventario) {
    	this.idinventario = idinventario;
    }

    public void setIdcatalogo_cuerpooper(int idcatalogo_cuerpooper) {
    	this.idcatalogo_cuerpooper = idcatalogo_cuerpooper;
    }

    public void setIdcondicion(int idcondicion) {
    	this.idcondicion = idcondicion;
    }

    public void setObservaciones(String observaciones) {
    	this.observaciones = observaciones;
    }

    public long getIdinventario()  {
    	return idinventario;
    }

    public int getIdcatalogo_cuerpooper()  {
    	return idcatalogo_cuerpooper;
    }

    public int getIdcondicion()  {
    	return idcondicion;
    }

    public String getObservaciones()  {
    	if(observaciones==null){
			return "";
		}
    	return observaciones;
    }

}
