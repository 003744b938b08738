/*
 * Links an idpersonal to an idedificio and records who last changed the link and when, plus an
 * edificio name carried alongside. All members only store and return values.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class PersonalEdificio implements GenericModel {
   private int idpersonal; 
   private int idedificio; 
   private int idpersonalmodifica; 
   private java.util.Date fechamod; 
   private java.util.Date horamod; 
   private String nombreEdificio;

   // Constructor
   public PersonalEdificio(){
   }

   /**
    * Sets both ids. idpersonalmodifica and the two Date fields stay 0 or null, and the name stays
    * null, until their setters run.
    */
   public PersonalEdificio(int idpersonal, int idedificio){
	   this();	   
	   this.idpersonal = idpersonal;
           this.idedificio = idedificio;
   }

   //Metodos

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	public void setIdedificio(int idedificio){
		this.idedificio = idedificio;
	}

	public void setIdpersonalmodifica(int idpersonalmodifica){
		this.idpersonalmodifica = idpersonalmodifica;
	}

	public void setFechamod(java.util.Date fechamod){
		this.fechamod = fechamod;
	}

	public void setHoramod(java.util.Date horamod){
		this.horamod = horamod;
	}

	public int getIdpersonal(){
		return this.idpersonal;
	}

	public int getIdedificio(){
		return this.idedificio;
	}

	public int getIdpersonalmodifica(){
		return this.idpersonalmodifica;
	}

	public java.util.Date getFechamod(){
		return this.fechamod;
	}

	public java.util.Date getHoramod(){
		return this.horamod;
	}
        
        public void setNombreedificio(String nombreEdificio){
            this.nombreEdificio = nombreEdificio;
        }
        
        public String getNombreedificio(){
            // Returns null when no name was set, unlike the fallback getters in Personal. The name
            // is not derived from idedificio, so the two can disagree.
            return this.nombreEdificio;
        }

}
