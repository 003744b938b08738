/*
 * Mutable record holding an id, a double valor, three int codes, a comment string, an id_personal
 * and a modification date, each read and written through a plain accessor with no validation. A
 * fresh instance has every number at 0 and every reference null, and the int constructor sets only
 * id. getObservaciones returns "" in place of null, while getFecha_mod returns null until a date
 * is set.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

public class Rendimiento_flete_minimo_vacios implements GenericModel {
	
	private int id;
	private double valor;
	private int tipo_unidad;
	private int quimico;
	private int estatus;
	private String observaciones;
	private int id_personal;
	private java.util.Date fecha_mod;
	
	
	public Rendimiento_flete_minimo_vacios() { }

   	public Rendimiento_flete_minimo_vacios(int id ){
   		this();
   		this.id =  id;
   	}
   	
   	
	public void setId(int id){ this.id = id; }
	/**
	 * No range check is made, so negative, infinite or NaN values are stored exactly as given.
	 */
	public void setValor(double valor){ this.valor = valor; }
	public void setTipo_unidad(int tipo_unidad){ this.tipo_unidad = tipo_unidad; }
	public void setQuimico(int quimico){ this.quimico = quimico; }
	public void setEstatus(int estatus){ this.estatus = estatus; }
	public void setObservaciones(String observaciones){ this.observaciones = observaciones; }
	public void setId_personal(int id_personal){ this.id_personal = id_personal; }
	public void setFecha_mod(java.util.Date fecha_mod){ this.fecha_mod = fecha_mod; }
	public int getId(){ return this.id; }
	public double getValor(){ return this.valor; }
	public int getTipo_unidad(){ return this.tipo_unidad; }
	public int getQuimico(){ return this.quimico; }
	public int getEstatus(){ return this.estatus; }
	public String getObservaciones(){
		if(observaciones == null){
			return "";
		}
		else {
			return this.observaciones;
		}
	}
	public int getId_personal(){ return this.id_personal; }
	public java.util.Date getFecha_mod(){ return this.fecha_mod; }
	
}
