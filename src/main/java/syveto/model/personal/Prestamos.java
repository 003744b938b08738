/*
 * Holds one prestamo row: its amounts as doubles, an int status, tipoprestamo and autorizo, and
 * the dates fechaprestamo and fechaautorizo. Members are plain accessors, with no String fields
 * and no derived values.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Prestamos implements GenericModel{
   private int idprestamo; 
   private int idpersonal; 
   private Date fechaprestamo; 
   /**
    * cantidad, abonos and cantidadabo are independent doubles. Nothing here computes one from
    * another or keeps them consistent, so for example cantidad 1000.0 with cantidadabo 1500.0 is
    * stored without complaint.
    */
   private double cantidad; 
   private double abonos; 
   private double cantidadabo; 
   private int status; 
   private int tipoprestamo; 
   private int autorizo; 
   /**
    * Stays null until set, even when autorizo has been set, since the two setters are independent.
    */
   private Date fechaautorizo; 

   //Constructor
   public Prestamos(){
   }

   public Prestamos(int idprestamo){
	   this();
	   this.idprestamo = idprestamo;
   }

   //Metodos
	
	public void setIdprestamo(int idprestamo){
		this.idprestamo = idprestamo;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	public void setFechaprestamo(Date fechaprestamo){
		this.fechaprestamo = fechaprestamo;
	}

	public void setCantidad(double cantidad){
		// Negative, NaN or infinite amounts are stored unchanged, and the other amount fields are
		// not updated.
		this.cantidad = cantidad;
	}

	public void setAbonos(double abonos){
		this.abonos = abonos;
	}

	public void setCantidadabo(double cantidadabo){
		this.cantidadabo = cantidadabo;
	}

	public void setStatus(int status){
		this.status = status;
	}

	public void setTipoprestamo(int tipoprestamo){
		this.tipoprestamo = tipoprestamo;
	}

	public void setAutorizo(int autorizo){
		this.autorizo = autorizo;
	}

	public void setFechaautorizo(Date fechaautorizo){
		this.fechaautorizo = fechaautorizo;
	}

	public int getIdprestamo(){
		return this.idprestamo;
	}

	public int getIdpersonal(){
		return this.idpersonal;
	}

	public Date getFechaprestamo(){
		return this.fechaprestamo;
	}

	public double getCantidad(){
		return this.cantidad;
	}

	public double getAbonos(){
		return this.abonos;
	}

	public double getCantidadabo(){
		return this.cantidadabo;
	}

	public int getStatus(){
		return this.status;
	}

	public int getTipoprestamo(){
		return this.tipoprestamo;
	}

	public int getAutorizo(){
		return this.autorizo;
	}

	public Date getFechaautorizo(){
		return this.fechaautorizo;
	}

}
