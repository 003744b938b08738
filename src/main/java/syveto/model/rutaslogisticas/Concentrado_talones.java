/*
 * Holds one six-field record behind plain setters and getters that store values unchecked, with
 * the int fields starting at 0 and fecha_mod at null. Both String getters turn null into an empty
 * string, while the Date getter returns the stored reference itself.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Concentrado_talones implements GenericModel {

   public Concentrado_talones() 
   {
      
   }
   
   /**
    * Sets only id after running the empty constructor; folio, estatus and the rest keep their
    * defaults.
    */
   public Concentrado_talones(int _id)
   {
       this();
       this.id = _id;
   }

   public void setId(int id) {
       this.id = id;
   }
   
   public void setFolio(String folio) {
       this.folio = folio;
   }
   
   public void setEstatus(int estatus) {
       this.estatus = estatus;
   }
   
   public void setId_personal(int id_personal) {
       this.id_personal = id_personal;
   }
   
   public void setId_oficina(String id_oficina) {
       this.id_oficina = id_oficina;
   }

   public void setFecha_mod(Date fecha_mod) {
       this.fecha_mod = fecha_mod;
   }

   public int getId() {
       return id;
   }

   public String getFolio() {
      // folio is never returned as null, even when only the id constructor was used and folio was
      // never set.
      if (folio == null) { return ""; }
      else { return folio; }
   }

   public int getEstatus() {
       return estatus;
   }

   public int getId_personal() {
       return id_personal;
   }

   public String getId_oficina() {
       if (id_oficina == null) { return ""; }
       else { return id_oficina; }
       
   }

   public Date getFecha_mod() {
       return fecha_mod;
   }

   private int id;
   private String folio;
   private int estatus;
   private int id_personal;
   private String id_oficina;
   private Date fecha_mod;
}
