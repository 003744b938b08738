/*
 * Mutable GenericModel data holder of six int fields, keyed by idreclutamiento and idetapa, with
 * orden, adjunto, competencia and referencia as further ints; it has no String or Date fields, so
 * no getter needs a null guard.
 */
package syveto.model.th;

import syveto.core.GenericModel;

public class Reclutamientoetapa implements GenericModel 
{
   private int idreclutamiento;
   private int idetapa;
   private int orden;
   private int adjunto;
   private int competencia;
   private int referencia;
   
   public Reclutamientoetapa() {
      
   }
   
   /**
    * Sets the key pair; the other four fields stay 0, so new Reclutamientoetapa(3, 2) reads
    * getOrden() as 0 until setOrden is called.
    */
   public Reclutamientoetapa(int idreclutamiento, int idetapa) 
   {
      this();
      this.idreclutamiento = idreclutamiento;
      this.idetapa = idetapa;
   }
   
   public void setIdreclutamiento(int idreclutamiento)
   {
      this.idreclutamiento = idreclutamiento;
   }
   
   public void setIdetapa(int idetapa)
   {
      this.idetapa = idetapa;
   }
   
   public void setOrden(int orden)
   {
      this.orden = orden;
   }
   
   /**
    * Any int is accepted; nothing here bounds adjunto, competencia or referencia to a range.
    */
   public void setAdjunto(int adjunto)
   {
      this.adjunto = adjunto;
   }
   
   public void setCompetencia(int competencia)
   {
      this.competencia = competencia;
   }
   
   public void setReferencia(int referencia)
   {
      this.referencia = referencia;
   }
   
   public int getIdreclutamiento()
   {
      return(this.idreclutamiento);
   }
   
   public int getIdetapa()
   {
      return(this.idetapa);
   }
   
   public int getOrden()
   {
      return(this.orden);
   }
   
   public int getAdjunto()
   {
      return(this.adjunto);
   }
   
   public int getCompetencia()
   {
      return(this.competencia);
   }
   
   public int getReferencia()
   {
      return(this.referencia);
   }
}
