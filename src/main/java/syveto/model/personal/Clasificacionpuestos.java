package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * fechamod and horamod are two separate Date objects. Nothing here derives one from the other or
 * keeps them consistent.
 */
public class Clasificacionpuestos implements GenericModel {
	
        //Atributos d clasificación d puestos.
        private int idclasificacionpuestos;
	private String clasificacion;
        private int estatus;
        private Date fechamod;
        private Date horamod;
        private int registradopor;
	
	//Constructor base (vacío).
	public Clasificacionpuestos(){		
	}
	
        /**
         * Only the id is filled. estatus and registradopor stay 0 and both dates stay null.
         */
        public Clasificacionpuestos(int idclasificacionpuestos) {
          this();
          this.idclasificacionpuestos = idclasificacionpuestos;
        }
        
        //Setter para atributo idclasificacionpuestos.
        public void setIdclasificacionpuestos(int idclasificacionpuestos){
          this.idclasificacionpuestos = idclasificacionpuestos;
        }
        
        //Setter para atributo clasificacion.
        public void setClasificacion(String clasificacion){
		this.clasificacion = clasificacion;
	}
        
        //Setter para atributo estatus.
        public void setEstatus(int estatus){
          this.estatus = estatus;
        }
        
        //Setter para atributo fechamod.
        public void setFechamod(Date fechamod){
          this.fechamod = fechamod;
        }
        
        //Setter para atributo horamod.
        public void setHoramod(Date horamod){
          // Stores the caller's Date object itself, not a copy. Later changes to that object show
          // through getHoramod.
          this.horamod = horamod;
        }
        
        //Setter para atributo registradopor.
        public void setRegistradopor(int registradopor){
          this.registradopor = registradopor;
        }
        
        //Getter para atributo idclasificacionpuestos.
        public int getIdclasificacionpuestos(){
          return idclasificacionpuestos;
        }
	
	//Getter para atributo clasificación.
	public String getClasificacion(){
		// Null reads back as "".
		return (this.clasificacion == null) ? "" : this.clasificacion;
	}
        
        //Getter para atributo estatus.
	public int getEstatus(){
		return estatus;
	}
        
        //Getter para atributo fechamod.
	public Date getFechamod(){
		return this.fechamod;
	}
        
        //Getter para atributo horamod.
	public Date getHoramod(){
		return this.horamod;
	}
        
        //Getter para atributo registradopor.
	public int getRegistradopor(){
		return registradopor;
	}
}
