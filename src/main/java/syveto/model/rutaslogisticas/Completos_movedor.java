/*
 * Holds one six-field record behind plain setters and getters with no checks. The int fields start
 * at 0 and fecha_mod at null until set, and the Date is passed by reference, not copied.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Completos_movedor implements GenericModel {

   public Completos_movedor()
   {
      
   }
   
   /**
    * Fills only id after this(); the other fields stay at their defaults.
    */
   public Completos_movedor(int _id) 
   {
      this();
      this.id = _id;
   }

   public void setId(int id) {
       this.id = id;
   }
   
   public void setId_req(int id_req) {
       this.id_req = id_req;
   }
   
   public void setId_movedor(int id_movedor) {
       this.id_movedor = id_movedor;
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

   public int getId_req() {
       return id_req;
   }

   public int getId_movedor() {
       return id_movedor;
   }

   public int getId_personal() {
       return id_personal;
   }

   public String getId_oficina() {
       // A null id_oficina is reported as an empty string, so callers never receive null from this
       // getter.
       if (id_oficina == null) { return ""; }
       else { return id_oficina; }
       
   }

   public Date getFecha_mod() {
       return fecha_mod;
   }

   private int id; 
   private int id_req;
   private int id_movedor;
   private int id_personal;
   private String id_oficina;
   private Date fecha_mod;
}
