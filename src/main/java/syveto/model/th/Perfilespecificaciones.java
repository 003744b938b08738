/*
 * Mutable GenericModel data holder keyed by the pair idperfil and idespecificacion, carrying a
 * valor text and an orden number, each with a plain setter and getter.
 */
package syveto.model.th;

import syveto.core.GenericModel;

public class Perfilespecificaciones implements GenericModel 
{
   private long idperfil;
   private int idespecificacion;
   private String valor;
   private int orden;
   
   public Perfilespecificaciones() {
      
   }
   
   /**
    * Sets both parts of the key; valor stays null, which getValor() reports as "", and orden reads
    * 0 until setOrden is called.
    */
   public Perfilespecificaciones(long idperfil, int idespecificacion) 
   {
      this();
      this.idperfil = idperfil;
      this.idespecificacion = idespecificacion;
   }
   
   public void setIdperfil(long idperfil)
   {
      this.idperfil = idperfil;
   }
   
   public void setIdespecificacion(int idespecificacion)
   {
      this.idespecificacion = idespecificacion;
   }
   
   public void setValor(String valor)
   {
      this.valor = valor;
   }
   
   public void setOrden(int orden)
   {
      this.orden = orden;
   }
   
   public long getIdperfil()
   {
      return(this.idperfil);
   }
   
   public int getIdespecificacion()
   {
      return(this.idespecificacion);
   }
   
   public String getValor()
   {
      if(this.valor==null)
         return("");
      return(this.valor);
   }
   
   public int getOrden()
   {
      return(this.orden);
   }
}
