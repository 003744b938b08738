package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Corte_asistencias;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO for bitacorasinhouse.corte_asistencias. Each method opens its own connection to server and
 * closes it in finally.
 */
public class Corte_asistenciasDao implements GenericDao<Corte_asistencias> {
	protected Persistencia persistencia;
        protected String server;


	/**
	 * Holds the text of the most recent query run through this instance, for logging. Each call
	 * overwrites it.
	 */
	protected String lastQuery = "";

        @Inject
	public Corte_asistenciasDao(Persistencia persistencia, @Named("Server23") String server) {
            this.persistencia = persistencia;
            this.server = server;
	}

	
	public String getLastQuery(){
            return lastQuery;
	}

	/*Variables for DAO*/

	private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.corte_asistencias";
    
	private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.corte_asistencias";

	private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.corte_asistencias WHERE id_corte_asistencias = ? ";

	/**
	 * There is no column list, so parameters must follow the table's column order. The leading
	 * null lets the database assign id_corte_asistencias.
	 */
	private static final String INSERT = "INSERT INTO bitacorasinhouse.corte_asistencias VALUES (null,?,?,?,?,?,?,?,?)";



	private static final String DELETE = "DELETE FROM bitacorasinhouse.corte_asistencias WHERE id_corte_asistencias = ? ";



	private static final String UPDATE = "UPDATE bitacorasinhouse.corte_asistencias SET id_bitacora_asistencias = ?, fecha_inicio_corte = ?, fecha_fin_corte = ?, total_asistencias_unidad = ?, total_asistencias_dia = ?, fecha_mod = ?, hora_mod = ?, id_personal_mod = ? WHERE id_corte_asistencias = ?";
	
	
	/**
	 * Funcion para crear (INSERT INTO) un registro en la Base de Datos a traves de un modelo (Corte_asistencias), este recibe como parametro un objeto modelo (Corte_asistencias).
	 * @param Objeto tipo Corte_asistencias
	 * @return Regresa el valor de la llave-primaria de la tabla en cuestion del registro insertado.
	 */
        @Override
	public long create(Corte_asistencias o){ 
            // Reset so a failure before the query is built logs an empty query, not the one from
            // an earlier call.
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{

                //PreparePS
                ps = conn.prepareStatement(INSERT,PreparedStatement.RETURN_GENERATED_KEYS);
                //PreparePPs
                PreparedParams pp = new PreparedParams(ps);
                // Parameter order must match the eight placeholders in INSERT, starting after the
                // id column.
                int i = 1;
                pp.setInt(i++, o.getId_bitacora_asistencias());
                // The java.util.Date values are wrapped as java.sql.Date, and a null field is
                // bound as SQL NULL.
                pp.setDate(i++, o.getFecha_inicio_corte() != null ? new java.sql.Date(o.getFecha_inicio_corte().getTime()) : null );
                pp.setDate(i++, o.getFecha_fin_corte() != null ? new java.sql.Date(o.getFecha_fin_corte().getTime()) : null );
                pp.setDouble(i++, o.getTotal_asistencias_unidad());
                pp.setDouble(i++, o.getTotal_asistencias_dia());
                pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null );
                // The time of modification is kept in its own Time column, apart from fecha_mod.
                pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null );
                pp.setInt(i++, o.getId_personal_mod());
                //SetQuery
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                //ExecuteUpdate
                long key = ps.executeUpdate();
                //GetKey
                rs = ps.getGeneratedKeys();
                // If the driver returns no generated key, key keeps the executeUpdate row count,
                // for example 1, not the new id.
                if(rs.next()) key = rs.getLong(1);

                //Return key
                return key;
            }
            catch (SQLException ex){
                LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());          
                // -1 marks a failure, since a successful insert returns a key or row count of at
                // least 0.
                return -1;	
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
	}
	
	/**
	 * Funcion para editar (UPDATE SET) un registro en la Base de Datos a traves de un modelo (Corte_asistencias), este recibe como parametro un objeto modelo (Corte_asistencias).
	 * @param Objeto tipo Corte_asistencias
	 * @return Regresa un entero con el numero de filas afectadas.
	 */
        @Override
	public int edit(Corte_asistencias obj){
            lastQuery = "";
            // The current row is loaded first so the logged query can show only changed columns.
            // If no row matches the id, -1 is returned without running the UPDATE.
            Corte_asistencias original = find(obj);
            if(original != null){
                Corte_asistencias o = obj;
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
                try{

                    //PreparePS
                    ps = conn.prepareStatement(UPDATE);
                    //PreparePPs
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setInt(i++, o.getId_bitacora_asistencias());
                    pp.setDate(i++, o.getFecha_inicio_corte() != null ? new java.sql.Date(o.getFecha_inicio_corte().getTime()) : null );
                    pp.setDate(i++, o.getFecha_fin_corte() != null ? new java.sql.Date(o.getFecha_fin_corte().getTime()) : null );
                    pp.setDouble(i++, o.getTotal_asistencias_unidad());
                    pp.setDouble(i++, o.getTotal_asistencias_dia());
                    pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null );
                    pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null );
                    pp.setInt(i++, o.getId_personal_mod());
                    // The id is bound last because it fills the WHERE placeholder that closes
                    // UPDATE.
                    pp.setInt(i++, o.getId_corte_asistencias());
                    //SetQuery
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    //Execute
                    int key = ps.executeUpdate();
                    // On success the full UPDATE text in lastQuery is replaced by the
                    // changed-columns version. That version is an empty string when no column
                    // changed.
                    if(key >= 0) lastQuery = getShortUpdate(original, o);
                    //Return key
                    return key;
                }
                catch (SQLException ex){
                    LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());          
                    return -1;	
                }finally{
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
                }
            }
            // Returned when the row to edit does not exist, the same value as a SQL error.
            return -1;
	}

	/**
	 * Funcion para borrar (DELETE FROM) un registro en la Base de Datos a traves de un modelo (Corte_asistencias), este recibe como parametro un objeto modelo (Corte_asistencias).
	 * @param Objeto tipo Corte_asistencias
	 * @return Regresa un entero con el numero de filas afectadas.
	 */
        @Override
	public int remove(Corte_asistencias o){
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{

                //PreparePS
                ps = conn.prepareStatement(DELETE);
                //PreparePPs
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Only the id of the given object is used. The other fields are ignored.
                pp.setInt(i++, o.getId_corte_asistencias());
                //SetQuery
                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                //Execute
                int key = ps.executeUpdate();
                //Return key
                return key;
            }
            catch (SQLException ex){
                LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());          
                return -1;	
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }		
	}
	

	/**
	 * Metodo para encontrar un objeto modelo en la BASE DE DATOS. este recibe como parametro el objeto modelo (Corte_asistencias).
	 * @param Objeto tipo Corte_asistencias
	 * @return Regresa un objeto con todos sus atributos, en caso de no encontrar ningun registro regresara null.
	 */
        @Override
	public Corte_asistencias find(Corte_asistencias o){
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{

                //PreparePS
                ps = conn.prepareStatement(FIND_BY_ID);
                //PreparePPs
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getId_corte_asistencias());

                //SetQueryRun
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                rs = ps.executeQuery();
                // No matching row gives null, and so does an SQLException, so callers cannot tell
                // the two apart.
                if(!rs.next()) return null;

                // The parameter is replaced by a new object built from the row, and the caller's
                // instance is left unchanged.
                o = getEntityFromRS(rs);

                return o;

            }
            catch (SQLException ex){
                LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
                return null;	
            }finally{
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
	}
	
	/**
	 * Metodo para encontrar un(os) objeto(s) modelo(s) en la BASE DE DATOS. Este recibe como parametro un objeto CriteriaBuilder e inicializa join interno.
	 * @param Objeto tipo CriteriaBuilder
	 * @return Regresa una estructura definida por el objeto ModelMap, en caso de error regresara null.
	 */
        @Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		// Without a JoinBuilder there is no base SELECT, so an empty list is returned instead of
		// querying.
		if(jb == null) return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
		try{
                    
                        //PreparePS
                        if(cb == null) ps = conn.prepareStatement(jb.toString());
                        else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                        else ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                        //PreparePPs
                        int i = 1;
                        // lastQuery shows the bound values inlined when a values list exists,
                        // otherwise the raw SQL text.
                        if(cb != null)
                        {
                            if(cb.getValuesList() != null){
                                for(Object value: cb.getValuesList())
                                {
                                  ps.setObject(i++, value);
                                }
                                //SetQuery
                                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                            }
                            else { //Start QueryRun
                                //SetQuery
                                lastQuery = jb.toString()+cb.getPreparedCriteria();
                            }
                        } else {
                            //SetQuery
                            lastQuery = jb.toString();
                        }
                        //SetQueryRun
                        rs = ps.executeQuery();
			while(rs.next())
			{
  			   // Each row starts at index 1 with the first join. The chain of DAOs fills one
  			   // ModelMap per row.
  			   mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
			   if(mm != null) list.add(mm);
			}

                        return list;
		}
		catch (Exception ex){
                    LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
                    return null;	
		}finally{
                   DBUtils.close(ps);
                   DBUtils.close(rs);
                   DBUtils.close(conn);
                }
	}
	
	/**
	 * Metodo para encontrar un(os) objeto(s) modelo(s) en la BASE DE DATOS. Este recibe como parametro un objeto tipo CriteriaBuilder.
	 * @param Objeto tipo CriteriaBuilder
	 * @return Regresa una lista del tipo objeto modelo, en caso de error regresara null.
	 */
        @Override
	public List<Corte_asistencias> findBy(CriteriaBuilder cb){
            lastQuery = "";
            Corte_asistencias o = null;
            List<Corte_asistencias> list = new ArrayList<Corte_asistencias>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                //PreparePS
                if(cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
                else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                else ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                //PreparePPs
                int i = 1;
                if(cb != null)
                {
                    if(cb.getValuesList() != null){
                        for(Object value: cb.getValuesList())
                        {
                          ps.setObject(i++, value);
                        }
                        //SetQuery
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else { //Start QueryRun
                        //SetQuery
                        lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                    }
                } else {
                    //SetQuery
                    lastQuery = FIND_BY_BASE;
                }
                //SetQueryRun
                rs = ps.executeQuery();
                while(rs.next())
                {
                  o = getEntityFromRS(rs);
                  if(o != null) list.add(o);
                }

                return list;
            }
            catch (SQLException ex){
                LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
                return null;	
            }finally{
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
	}

	/**
	 * Metodo para encontrar todos los objeto(s) modelo(s) en la BASE DE DATOS.
	 * @param Este metodo no recibe parametros.
	 * @return Regresa una lista del tipo del objeto modelo, en caso de error regresara null.
	 */
        @Override
	public List<Corte_asistencias> findAll(){ 
		// A null CriteriaBuilder selects every row of the table with no WHERE.
		return findBy(null);
	}
        
        @Override
	public int getCount(CriteriaBuilder cb, String query){
                lastQuery = "";
                PreparedStatement ps = null;
                ResultSet rs = null;
                int rows = 0;    
                Connection conn = persistencia.connect(server);
		try{

                        //PreparePS
                        if(cb == null) ps = conn.prepareStatement(query);
                        else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                        else ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                        //PreparePPs
                        int i = 1;
                        if(cb != null)
                        {
                            if(cb.getValuesList() != null){
                                for(Object value: cb.getValuesList())
                                {
                                  ps.setObject(i++, value);
                                }
                                //SetQuery
                                lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                            }
                            else { //Start QueryRun
                                //SetQuery
                                lastQuery = query+cb.getPreparedCriteria();
                            }
                        } else {
                            //SetQuery
                            lastQuery = query;
                        }
                        //SetQueryRun
                        rs = ps.executeQuery();
			// Only the first column of the first row is read.
			if(rs.next()) rows = rs.getInt(1);

			return rows;

		}
		catch (SQLException ex){
                    LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
                    return -1;	
		}finally{
                   DBUtils.close(ps);
                   DBUtils.close(rs);
                   DBUtils.close(conn);
                }			
	}

	/**
	 * Funcion para obtener el total de registros (COUNT) en la BASE DE DATOS. Este recibe como parametro un objeto tipo CriteriaBuilder.
	 * @param Objeto tipo CriteriaBuilder
	 * @return Regresa un entero con el total de registros en la BASE DE DATOS.
	 */
        @Override
	public int getCount(CriteriaBuilder cb){
            // Uses GET_COUNT as the base, so criteria narrow the count the same way they narrow
            // findBy.
            return getCount(cb,GET_COUNT);
	}

	/**
	 * Funcion para obtener el total de todos los registros (COUNT) en la BASE DE DATOS. Este no recibe parametros.
	 * @param Este metodo no recibe parametros.
	 * @return Regresa un entero con el total de registros en la BASE DE DATOS.
	 */
        @Override
	public int getCount(){
		// A null CriteriaBuilder counts the whole table.
		return getCount(null);
	}
        
        @Override
        public java.util.Date getCurrentDate(){
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                //PreparePS
                ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                rs = ps.executeQuery();
                if(!rs.next()) return null;
                java.util.Date o = rs.getTimestamp(1);

                return o;

            }catch (SQLException ex){
                LoggerUtils.printLog(getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
                return null;	
            }finally{
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
        }

	/**
	 * Funcion para obtener un objeto Corte_asistencias de un ResultSet.
	 * @param Este metodo recibe como parametro un ResultSet.
	 * @return Un objeto del tipo modelo Corte_asistencias.
	 */
        @Override
	public Corte_asistencias getEntityFromRS(ResultSet rs) throws SQLException{
		Corte_asistencias o = null;
		if(rs != null){

                  o = new Corte_asistencias();
                  /*entity*/
                  o.setId_corte_asistencias(rs.getInt("id_corte_asistencias"));
                  o.setId_bitacora_asistencias(rs.getInt("id_bitacora_asistencias"));
                  o.setFecha_inicio_corte(rs.getDate("fecha_inicio_corte"));
                  o.setFecha_fin_corte(rs.getDate("fecha_fin_corte"));
                  o.setTotal_asistencias_unidad(rs.getDouble("total_asistencias_unidad"));
                  o.setTotal_asistencias_dia(rs.getDouble("total_asistencias_dia"));
                  o.setFecha_mod(rs.getDate("fecha_mod"));
                  o.setHora_mod(rs.getTime("hora_mod"));
                  o.setId_personal_mod(rs.getInt("id_personal_mod"));

                  return o;
		}else{
                    return null;
		}
	}

	/**
	 * Funcion para obtener un objeto ModelMap (hash mapa de modelos) de un ResultSet.
	 * @param Este metodo recibe como parametro un ResultSet, un recorrido y un join interno.
	 * @return Un objeto del tipo ModelMap.
	 */
        @Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
            // Reads this table's columns under the join alias, then hands the same row to the DAO
            // of the next join. Each DAO adds its model to the map built further down the chain.
            ModelMap mc = null;Corte_asistencias o = null;
            if(rs != null && join != null){
                String alias = null;
                // On the first call actual is null, and the alias comes from the first join in the
                // iterator. Later calls receive their Join as actual.
                if(actual != null) alias = actual.getAlias();
                else if(join.hasNext()){ Join j = join.next(); alias = j.getAlias(); }
                o = new Corte_asistencias();
                o.setId_corte_asistencias(rs.getInt(alias+".id_corte_asistencias"));
                // index advances once per column read, nine in all, so a call starting at 1 passes
                // 10 to the next DAO. The columns here are read by name, not by index.
                index++;
                o.setId_bitacora_asistencias(rs.getInt(alias+".id_bitacora_asistencias"));
                index++;
                o.setFecha_inicio_corte(rs.getDate(alias+".fecha_inicio_corte"));
                index++;
                o.setFecha_fin_corte(rs.getDate(alias+".fecha_fin_corte"));
                index++;
                o.setTotal_asistencias_unidad(rs.getDouble(alias+".total_asistencias_unidad"));
                index++;
                o.setTotal_asistencias_dia(rs.getDouble(alias+".total_asistencias_dia"));
                index++;
                o.setFecha_mod(rs.getDate(alias+".fecha_mod"));
                index++;
                o.setHora_mod(rs.getTime(alias+".hora_mod"));
                index++;
                o.setId_personal_mod(rs.getInt(alias+".id_personal_mod"));
                index++;

                // The shared iterator is advanced here. Each DAO in the chain consumes the next
                // join, so join order decides which DAO handles which alias.
                if(join.hasNext()){
                    Join j = join.next();
                    // A join without a DAO class cannot be mapped, so the whole row fails instead
                    // of being skipped.
                    if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else { mc = new ModelMap(new HashMap<String,Object>()); }
                mc.addModel(alias, o);
            }
            return mc;
	}
	
	
        /**
         * Builds a readable UPDATE holding only the columns that differ between before and after,
         * used as the logged query after an edit. It is never executed. For example, if only
         * total_asistencias_dia goes from 3.0 to 4.0 on id 7, the result sets just that column,
         * with parameters [4.0, 7].
         */
        private String getShortUpdate(Corte_asistencias before, Corte_asistencias after) throws SQLException{
            ArrayList<Object> lista = new ArrayList<Object>();
            String temp = "UPDATE bitacorasinhouse.corte_asistencias SET ";
            if(before.getId_corte_asistencias() != after.getId_corte_asistencias()){
                temp += "id_corte_asistencias = ?, "; lista.add(after.getId_corte_asistencias());
            }
            if(before.getId_bitacora_asistencias() != after.getId_bitacora_asistencias()){
                temp += "id_bitacora_asistencias = ?, "; lista.add(after.getId_bitacora_asistencias());
            }
            // Dates are compared with equals, which compares the millisecond values, not
            // references. This branch covers a non-null before that changed or became null.
            if(before.getFecha_inicio_corte() != null && !before.getFecha_inicio_corte().equals(after.getFecha_inicio_corte())){
                temp += "fecha_inicio_corte = ?, "; lista.add(after.getFecha_inicio_corte());
             }else if(before.getFecha_inicio_corte() != after.getFecha_inicio_corte() && (before.getFecha_inicio_corte() == null || after.getFecha_inicio_corte() == null)){
                temp += "fecha_inicio_corte = ?, "; lista.add(after.getFecha_inicio_corte());
             }
            if(before.getFecha_fin_corte() != null && !before.getFecha_fin_corte().equals(after.getFecha_fin_corte())){
                temp += "fecha_fin_corte = ?, "; lista.add(after.getFecha_fin_corte());
             }else if(before.getFecha_fin_corte() != after.getFecha_fin_corte() && (before.getFecha_fin_corte() == null || after.getFecha_fin_corte() == null)){
                temp += "fecha_fin_corte = ?, "; lista.add(after.getFecha_fin_corte());
             }
            if(before.getTotal_asistencias_unidad() != after.getTotal_asistencias_unidad()){
                temp += "total_asistencias_unidad = ?, "; lista.add(after.getTotal_asistencias_unidad());
            }
            if(before.getTotal_asistencias_dia() != after.getTotal_asistencias_dia()){
                temp += "total_asistencias_dia = ?, "; lista.add(after.getTotal_asistencias_dia());
            }
            if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())){
                temp += "fecha_mod = ?, "; lista.add(after.getFecha_mod());
             }else if(before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)){
                temp += "fecha_mod = ?, "; lista.add(after.getFecha_mod());
             }
            if(before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod())){
                temp += "hora_mod = ?, "; lista.add(after.getHora_mod());
             }else if(before.getHora_mod() != after.getHora_mod() && (before.getHora_mod() == null || after.getHora_mod() == null)){
                temp += "hora_mod = ?, "; lista.add(after.getHora_mod());
             }
            if(before.getId_personal_mod() != after.getId_personal_mod()){
                temp += "id_personal_mod = ?, "; lista.add(after.getId_personal_mod());
            }
            // If nothing changed the SET clause is still bare, and an empty string is returned
            // instead of a broken statement.
            if(!temp.equals("UPDATE bitacorasinhouse.corte_asistencias SET ")) {
                // Drops the trailing ", " left by the last column appended.
                temp = temp.substring(0, temp.length()-2);
                // The id is added last so its parameter lines up with the WHERE placeholder.
                temp += " WHERE id_corte_asistencias = ?"; lista.add(after.getId_corte_asistencias());
                return DBUtils.getQueryFromprepareStatement(temp, lista);
            } else {
                return ""; 
            }
        }
        
}
