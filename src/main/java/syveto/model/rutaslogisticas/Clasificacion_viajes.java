/*
 * Holds one record in nine private fields, each written and read through a plain setter and getter
 * that store or return the value as given, with no checks or side effects. Until set, int fields
 * are 0 and Date fields are null, and getIdOficina is the only getter that substitutes a value.
 * Date getters and setters hand over the same object reference, so editing a returned Date alters
 * this record.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Clasificacion_viajes implements GenericModel {
    
    public Clasificacion_viajes()
    {
        
    }
    
    /**
     * Runs the empty constructor first, then assigns only the id; every other field keeps its
     * default.
     */
    public Clasificacion_viajes(int id_clasificacion_viajes)
    {
        this();
           this.idclasificacion_viajes = id_clasificacion_viajes;
    
    }//Fin Clasificacion_viajes()
     
   public void setIdclasificacion_viajes(int idclasificacion_viajes) {
      this.idclasificacion_viajes = idclasificacion_viajes;
   }

   public void setIdTipo_clasificacion(int idTipo_clasificacion) {
      this.idTipo_clasificacion = idTipo_clasificacion;
   }

   public void setPrioridad(int prioridad) {
      this.prioridad = prioridad;
   }

   public void setIdCatalogo_viaje(int idCatalogo_viaje) {
      this.idCatalogo_viaje = idCatalogo_viaje;
   }

   public void setEstatus(int estatus) {
      this.estatus = estatus;
   }

   public void setIdOficina(String idOficina) {
      this.idOficina = idOficina;
   }

   public void setIdPersonal(int idPersonal) {
      this.idPersonal = idPersonal;
   }

   public void setFechaMod(Date fechaMod) {
      this.fechaMod = fechaMod;
   }

   public void setHoraMod(Date horaMod) {
      this.horaMod = horaMod;
   }

   public int getIdclasificacion_viajes() {
      return this.idclasificacion_viajes;
   }

   public int getIdTipo_clasificacion() {
      return this.idTipo_clasificacion;
   }

   public int getPrioridad() {
      return this.prioridad;
   }

   public int getIdCatalogo_viaje() {
      return this.idCatalogo_viaje;
   }

   public int getEstatus() {
      return this.estatus;
   }

   public String getIdOficina() {
      // A null idOficina, whether never set or set to null, comes back as an empty string, so
      // callers cannot tell it apart from a stored empty string.
      if (this.idOficina == null) {
         return "";
      }
      return this.idOficina;
   }

   public int getIdPersonal() {
      return this.idPersonal;
   }

   public Date getFechaMod() {
      return this.fechaMod;
   }

   public Date getHoraMod() {
      return this.horaMod;
   }

   private int idclasificacion_viajes;
   private int idTipo_clasificacion;
   private int prioridad;
   private int idCatalogo_viaje;
   private int estatus;
   private String idOficina;
   private int idPersonal;
   private Date fechaMod;
   private Date horaMod;  
    
}//Fin Clasificacion_viajes
