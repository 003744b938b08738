/*
 * Holds one prenomina row: idprenomina, numero, tiponomina, idoficina, fechapago, idpersonal,
 * fechainicio with a separate horainicio, and an int semaforo. Members only store and return
 * values, except that getIdoficina turns null into "".
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Prenomina implements GenericModel{
	
   private int idprenomina; 
   private int numero; 
   private int tiponomina; 
   private String idoficina; 
   private Date fechapago; 
   private int idpersonal; 
   private Date fechainicio; 
   private Date horainicio; 
   /**
    * A plain int with no range check; 0 is both the default and a value a caller may set on
    * purpose.
    */
   private int semaforo; 

   //Constructor
   public Prenomina(){
   }

   public Prenomina(int idprenomina){
	   this();
	   this.idprenomina = idprenomina;
   }

   //Metodos

	public void setIdprenomina(int idprenomina){
		this.idprenomina = idprenomina;
	}

	public void setNumero(int numero){
		this.numero = numero;
	}

	public void setTiponomina(int tiponomina){
		this.tiponomina = tiponomina;
	}

	public void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}

	public void setFechapago(Date fechapago){
		this.fechapago = fechapago;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	public void setFechainicio(Date fechainicio){
		this.fechainicio = fechainicio;
	}

	public void setHorainicio(Date horainicio){
		// Independent of setFechainicio: setting one leaves the other unchanged, and both Dates
		// are kept by reference.
		this.horainicio = horainicio;
	}

	public void setSemaforo(int semaforo){
		this.semaforo = semaforo;
	}

	public int getIdprenomina(){
		return this.idprenomina;
	}

	public int getNumero(){
		return this.numero;
	}

	public int getTiponomina(){
		return this.tiponomina;
	}

	public String getIdoficina(){
		// Null falls back to "", so for example new Prenomina(5).getIdoficina() returns "".
		if(this.idoficina==null){
			return "";
		}else{
		      return this.idoficina;
		}
	}

	public Date getFechapago(){
		return this.fechapago;
	}

	public int getIdpersonal(){
		return this.idpersonal;
	}

	public Date getFechainicio(){
		return this.fechainicio;
	}

	public Date getHorainicio(){
		return this.horainicio;
	}

	public int getSemaforo(){
		return this.semaforo;
	}

}
