/*
 * Reads and writes rows of the talones.cortinas table and maps each row's six columns to and from
 * a Cortinas object. Each public operation opens its own connection from the injected Persistencia
 * for the injected server name, binds parameters by position, runs one statement and closes the
 * result set, statement and connection in a finally block. Before executing, each operation except
 * getCurrentDate stores a rendered form of its SQL in lastQuery, which getLastQuery exposes and
 * the error log includes. SQL failures are logged and reported as -1 or null instead of being
 * thrown. The join variant of findBy builds a chain of ModelMaps by handing one shared result set
 * and join iterator from DAO to DAO.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Cortinas;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class CortinasDao implements GenericDao<Cortinas> {
        /**
         * Base for the count overloads; criteria text is appended either directly or after " WHERE
         * ", as in the find methods.
         */
        private static final String  GET_COUNT = "SELECT COUNT(*) FROM talones.cortinas" ;
        private static final String  FIND_BY_BASE = "SELECT * FROM talones.cortinas" ;
        private static final String  FIND_BY_ID = "SELECT * FROM talones.cortinas" + 
            " WHERE idcortina = ? ";
        
        /**
         * No column list is given, so the table's column order must match the binding order in
         * create: idcortina, tipo, nombre, estatus, idpersonal, fechahoramod.
         */
        private static final String  INSERT = "INSERT INTO talones.cortinas" +
            " VALUES (?,?,?,?,?,?)";
        
        private static final String  DELETE =  "DELETE FROM talones.cortinas" + 
            " WHERE idcortina = ? ";
          
        /**
         * idcortina is bound last, into the WHERE clause, so this statement never changes the id.
         */
        private static final String  UPDATE = "UPDATE talones.cortinas SET tipo = ?, nombre = ?, estatus = ?, idpersonal = ?, fechahoramod = ?" + 
            " WHERE idcortina = ?";
        
        protected Persistencia persistencia;
        protected String server;
       
        /**
         * Per-instance text of the most recent statement, so it reflects only the last call made
         * on this DAO; most methods reset it to "" first.
         */
        protected String lastQuery = "";
        
        /**
         * Guice supplies the persistence helper and the server name bound as "Server13"; every
         * method connects to that server.
         */
        @Inject        
        public CortinasDao(Persistencia persistencia, @Named("Server13") String server){
          this.persistencia = persistencia;
          this.server = server;
        }
        
        public String getLastQuery(){ return this.lastQuery; }
        
        @Override
        public long create(Cortinas o) {
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            
            try {
                ps = conn.prepareStatement(INSERT);
                int i = 1;
                PreparedParams pp = new PreparedParams(ps);
                pp.setInt(i++, o.getIdcortina());
                pp.setInt(i++, o.getTipo());
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                // Converting to Timestamp keeps the time of day in the column; a null date is
                // bound as SQL NULL.
                pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
                
                // Rendered before execution so the catch block can log the exact statement that
                // failed.
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                long key = ps.executeUpdate();
                
                return key;
               
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }

        @Override
        public int edit(Cortinas obj) {
            lastQuery = "";
            
            // find opens and closes its own connection and overwrites lastQuery; the stored row is
            // kept only to compute the change summary below.
            Cortinas original = find(obj);
            if (original == null){
                return -1;
            }
            
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            
            Cortinas o = obj;
            try {
                ps = conn.prepareStatement(UPDATE);
                
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getTipo());
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
                pp.setInt(i++, o.getIdcortina());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                
                // On success lastQuery becomes a statement naming only the changed columns, or ""
                // when the stored row and obj already match.
                if (key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                
                return key;
                
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }

        @Override
        public int remove(Cortinas o) {
            lastQuery = "";
            
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            
            try {
                ps = conn.prepareStatement(DELETE);
                int i = 1;
                PreparedParams pp = new PreparedParams(ps);
                pp.setInt(i++, o.getIdcortina());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                int key = ps.executeUpdate();
                
               return key; 
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                
               return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }

        @Override
        public Cortinas find(Cortinas o) {
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            
            try {
                ps = conn.prepareStatement(FIND_BY_ID);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdcortina());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                rs = ps.executeQuery();
                
                // Returns null both when no row matches and, through the catch, when the query
                // fails; only the first row is mapped.
                if (!rs.next()) {
                    return null;
                }
                
                o = getEntityFromRS(rs);
                return o;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                
                return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
        }
         
        @Override
        public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
            if (jb == null){
                return new ArrayList<>();
            }
            lastQuery = "";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            
            try {
                // With no bound values the criteria text is appended as is, so it must bring its
                // own leading space or clause; with values, " WHERE " is inserted. Example:
                // criteria "c.estatus = ?" with values [1] gives jb's SQL followed by " WHERE
                // c.estatus = ?".
                if(cb == null){
                    ps = conn.prepareStatement(jb.toString());
                } else {
                    if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    }
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        // Values are bound in list order starting at 1, so their order must match
                        // the placeholders in getPreparedCriteria.
                        for (Object value : cb.getValuesList()) {
                                ps.setObject(i++, value);
                        }

                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                       lastQuery = jb.toString() + cb.getPreparedCriteria(); 
                    }
                } else {
                    lastQuery = jb.toString();
                }
                
                rs = ps.executeQuery();
                
                while (rs.next()) {
                    // A fresh iterator is taken for every row so the alias chain restarts at the
                    // first join each time; the column index starts at 1.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null){
                        list.add(mm);
                    }
                }
                return list;
                    
            } catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                
                return null;
            }finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
        }

        @Override
        public List<Cortinas> findBy(CriteriaBuilder cb) {
            lastQuery = "";
            
            Cortinas o = null;
            List<Cortinas> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            
            try {
                if(cb == null){
                    ps = conn.prepareStatement(FIND_BY_BASE);
                } else {
                    if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                    }
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                                ps.setObject(i++, value);
                        }

                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                       lastQuery = FIND_BY_BASE + cb.getPreparedCriteria(); 
                    }
                } else {
                    lastQuery = FIND_BY_BASE;
                }
                
                rs = ps.executeQuery();
                // Every row produces a non-null object here, because getEntityFromRS returns null
                // only for a null result set.
                while (rs.next()) {
                    o = getEntityFromRS(rs);
                    if (o != null){
                        list.add(o);
                    }
                }
                return list;
                    
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                
                return null;
            }finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
        }
                
        @Override
        public List<Cortinas> findAll() {
            // Because it delegates with null criteria, an SQL error yields null rather than an
            // empty list.
            return findBy(null);
        }
        
        @Override
        public int getCount(CriteriaBuilder cb, String query){
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            int rows = 0;
            Connection conn = persistencia.connect(server);

            try {
                if(cb == null){
                    ps = conn.prepareStatement(query);
                } else {
                    if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                    }
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                                ps.setObject(i++, value);
                        }

                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                       lastQuery = query + cb.getPreparedCriteria(); 
                    }
                } else {
                    lastQuery = query;
                }
                rs = ps.executeQuery();

                if (rs.next()) {
                    rows = rs.getInt(1);
                }    
                return rows;

            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

                return -1;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
        }

        @Override
        public int getCount(CriteriaBuilder cb){
            // Uses the table-wide COUNT(*) as the base, so cb only narrows which rows are counted.
            return getCount(cb, GET_COUNT);
        }

        @Override
        public int getCount(){
            return getCount(null);
        }
        
        @Override
        public Date getCurrentDate(){
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            
            try {
                ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                rs = ps.executeQuery();
                if (!rs.next()) { 
                    return null;
                }
                
                Date o = rs.getTimestamp(1);
                return o;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
                
                return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
        }

        @Override
        public Cortinas getEntityFromRS(ResultSet rs) throws SQLException {
            Cortinas o = null;

            if (rs != null) {
                o = new Cortinas();

                o.setIdcortina(rs.getInt("idcortina"));
                o.setTipo(rs.getInt("tipo"));
                o.setNombre(rs.getString("nombre"));
                o.setEstatus(rs.getInt("estatus"));
                o.setIdpersonal(rs.getInt("idpersonal"));
                o.setFechahoramod(rs.getTimestamp("fechahoramod"));

                return o;
            } else {
                return null;
            }
        }
        
        @Override
        public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException,  IllegalAccessException {
            ModelMap mc = null;
            Cortinas o = null;

            if (rs == null || join == null) {
                return mc;
            }
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            }  else if (join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            } 
            o = new Cortinas();
            o.setIdcortina(rs.getInt(alias + ".idcortina"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
            index++;
            if (join.hasNext()){
                Join j = join.next();
                // A join without a DAO class is treated as a configuration error; findBy catches
                // it, logs it and returns null.
                if (j.getDao() == null)
                   throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO is looked up through the injector, so it must be bound there, and
                // it shares this result set and iterator.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last link creates the map, and every earlier link adds its model to that
                // same map on the way back up.
                mc = new ModelMap(new HashMap());
            }
            
            mc.addModel(alias, o);

            return mc;
        }
               
        /**
         * Builds log text only and never executes it: each differing field appends "col = ?, " and
         * its new value, then the trailing ", " is cut. Example: only tipo changes from 1 to 2 on
         * id 5, giving "UPDATE talones.cortinas SET tipo = ? WHERE idcortina = ?" with [2, 5].
         */
        private String getShortUpdate(Cortinas before, Cortinas after) throws SQLException{
            ArrayList<Object> lista = new ArrayList<>();
            String temp = "UPDATE talones.cortinas SET ";
                if (before.getIdcortina() != after.getIdcortina()){
                    temp += "idcortina = ?, ";
                    lista.add(after.getIdcortina());
                }

                if (before.getTipo() != after.getTipo()){
                    temp += "tipo = ?, ";
                    lista.add(after.getTipo());
                }

                // Compares with the stored name as the receiver, so the stored nombre has to be
                // non-null for this comparison to run.
                if (!before.getNombre().equals(after.getNombre())){
                    temp += "nombre = ?, ";
                    lista.add(after.getNombre());
                }

                if (before.getEstatus() != after.getEstatus()){
                    temp += "estatus = ?, ";
                    lista.add(after.getEstatus());
                }

                if (before.getIdpersonal()!= after.getIdpersonal()){
                    temp += "idpersonal = ?, ";
                    lista.add(after.getIdpersonal());
                }

                // The first branch covers a stored date that differs, including a new null; the
                // second covers a null stored date replaced by a value. Two nulls count as
                // unchanged.
                if (before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())){
                    temp += "fechahoramod = ?, ";
                    lista.add(after.getFechahoramod());
                } else if(before.getFechahoramod()!= after.getFechahoramod() && (before.getFechahoramod() == null || after.getFechahoramod() == null)){
                    temp += "fechahoramod = ?, ";
                    lista.add(after.getFechahoramod());
                }
                
                // An unchanged prefix means no field differed, so an empty string is returned
                // instead of a statement with nothing to set.
                if (!temp.equals("UPDATE talones.cortinas SET ")){
                    temp = temp.substring(0, temp.length() -2);
                    temp += " WHERE idcortina = ?";
                    lista.add(after.getIdcortina());

                    return DBUtils.getQueryFromprepareStatement(temp, lista);
                } else {
                    return "";
                }
        }
    
}
