/*
 * Reads and writes rows of the clientes.observacionesconvenio table over JDBC, implementing
 * GenericDao for Observacionesconvenio entities. Every method that touches the database gets its
 * own connection from Persistencia for the injected server name, runs one prepared statement and
 * closes the result set, statement and connection in finally, so nothing is held between calls.
 * The query methods catch errors, log them together with lastQuery, and return -1 or null instead
 * of throwing. lastQuery is shared by all methods, so it only describes the call made just before
 * it is read on the same instance. Plain selects map rows through getEntityFromRS, while join
 * queries go through getMapFromRS, which chains into other DAOs.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Observacionesconvenio;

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
import java.util.Objects;
import java.util.logging.Level;

public class ObservacionesconvenioDao implements GenericDao<Observacionesconvenio>{
       
        /**
         * Source of connections; connect(server) is called once per operation, and that same
         * method closes the connection.
         */
        protected Persistencia persistencia;
        /**
         * Server name passed to Persistencia.connect, injected from the binding named Server13.
         */
        protected String server;
        /**
         * Text of the most recent statement with its parameters rendered inline. Most operations
         * reset it to empty first, and it is the context written to error logs.
         */
        protected String lastQuery = "";
        //<editor-fold defaultstate="collapsed" desc="private static final String GET_COUNT = ...;">
        private static final String GET_COUNT =
        "SELECT COUNT(*) FROM clientes.observacionesconvenio";
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="private static final String FIND_BY_BASE = ...;">
        private static final String FIND_BY_BASE =    "SELECT * FROM clientes.observacionesconvenio";
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="private static final String FIND_BY_ID = ...;">
        private static final String FIND_BY_ID=
        "SELECT * FROM clientes.observacionesconvenio WHERE idobservacionconvenio = ? ";
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="private static final String INSERT = ...;">
        private static final String INSERT =
        "INSERT INTO clientes.observacionesconvenio VALUES (null,?,?,?,?,?)";
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="private static final String DELETE = ...;">
        private static final String DELETE =
        "DELETE FROM clientes.observacionesconvenio WHERE idobservacionconvenio = ? ";
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="private static final String UPDATE = ...;">
        private static final String UPDATE =
        "UPDATE clientes.observacionesconvenio SET idconvenio = ?, tipo = ?, mensaje = ?, idpersonal = ?, fecha = ? WHERE idobservacionconvenio = ?";
        //</editor-fold>
        
        @Inject
        public ObservacionesconvenioDao(Persistencia persistencia, @Named("Server13") String server) {
            this.persistencia = persistencia;
            this.server = server;
        }

        public String getLastQuery() {
            return lastQuery;
        }

        /**
         * Inserts o and returns its generated key. The first column is sent as null so the
         * database assigns it, and the five parameters must follow the table's column order
         * because the INSERT names no columns. Returns -1 after a logged SQLException.
         */
        @Override
        public long create(Observacionesconvenio o) {
            lastQuery="";
            PreparedStatement ps=null;
            ResultSet rs=null;
            Connection conn = persistencia.connect(server);
            try {

                ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
                // Parameters are bound from index 1 through PreparedParams, which also keeps the
                // value list used to render lastQuery.
                PreparedParams pp      = new PreparedParams(ps);int i      = 1;                pp.setInt        (i++, o.getIdconvenio());
                pp.setInt        (i++, o.getTipo());
                pp.setString     (i++, o.getMensaje());
                pp.setInt        (i++, o.getIdpersonal());
                // A null fecha is bound as SQL NULL instead of failing on getTime().
                pp.setTimestamp  (i++, o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null);
                lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                // key starts as the affected row count and is replaced by the first generated key
                // when the driver returns one. For example, an insert that yields id 42 returns
                // 42, but with no generated keys it returns 1.
                long key                                          = ps.executeUpdate();rs  = ps.getGeneratedKeys();if (rs.next())                                         key   = rs.getLong(1);       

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

        /**
         * Updates the row whose id is obj's idobservacionconvenio. Both a missing row and an SQL
         * error return -1; otherwise the affected row count is returned.
         */
        @Override
        public int edit(Observacionesconvenio obj) {
            lastQuery ="";
            // find opens its own connection and replaces lastQuery, so this existence check costs
            // an extra round trip before the update.
            Observacionesconvenio original = find(obj);if(original == null)return -1;

            Observacionesconvenio o = obj;PreparedStatement ps=null;
            ResultSet rs=null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp      = new PreparedParams(ps);int i      = 1;                pp.setInt        (i++, o.getIdconvenio());
                pp.setInt        (i++, o.getTipo());
                pp.setString     (i++, o.getMensaje());
                pp.setInt        (i++, o.getIdpersonal());
                pp.setTimestamp  (i++, o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null);
                // The id goes last to match the WHERE placeholder of UPDATE.
                pp.setLong(i++, o.getIdobservacionconvenio());lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key                                      = ps.executeUpdate();
                // On success lastQuery is replaced by the column-level diff from getShortUpdate,
                // which is an empty string when no field changed.
                if(key >= 0) {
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

        /**
         * Deletes by id only; the other fields of o are ignored. Returns the affected row count, 0
         * when no row has that id, or -1 after a logged error.
         */
        @Override
        public int remove(Observacionesconvenio o) {
            lastQuery="";
            PreparedStatement ps=null;
            ResultSet rs=null;
            Connection conn = persistencia.connect(server);
            try {

                ps = conn.prepareStatement(DELETE);
                PreparedParams pp      = new PreparedParams(ps);int i      = 1;                pp.setLong(i++, o.getIdobservacionconvenio());lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                int key                                          = ps.executeUpdate();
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

        /**
         * Looks up a row by o's id and returns a new entity built from it; the caller's object is
         * not modified. Returns null both when no row matches and when the query fails.
         */
        @Override
        public Observacionesconvenio find(Observacionesconvenio o) {
            lastQuery="";
            PreparedStatement ps=null;
            ResultSet rs=null;
            Connection conn = persistencia.connect(server);
            try {

                ps = conn.prepareStatement(FIND_BY_ID);
                PreparedParams pp      = new PreparedParams(ps);int i      = 1;                pp.setLong(i++, o.getIdobservacionconvenio());lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                rs = ps.executeQuery();
                if (!rs.next())return null;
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
        
        /**
         * Runs the join SQL produced by jb, optionally filtered by cb, and maps each row to a
         * ModelMap keyed by join alias. A null jb yields an empty list, while any exception,
         * including reflective failures from getMapFromRS, yields null.
         */
        @Override
            public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {if(jb == null)return new ArrayList<>();
                lastQuery="";ModelMap mm                      = null;
                List<ModelMap> list                = new ArrayList<>();
                PreparedStatement ps=null;
                ResultSet rs=null;
                Connection conn = persistencia.connect(server);
                try {

                    // Criteria without bound values are appended as they are, with no WHERE, so
                    // their text must carry its own clause. Criteria with values go after WHERE
                    // and are bound in list order starting at parameter 1.
                    if (cb == null)                                                  ps = conn.prepareStatement(jb.toString());
                    else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    else                                                             ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    int i = 1;
                    if (cb != null) {
                        if (cb.getValuesList() == null) {
                            lastQuery = jb.toString()+cb.getPreparedCriteria(); 
                        } else {
                        for (Object value : cb.getValuesList()) {
             ps.setObject(i++, value);
                            }
                            lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString() + 
                            " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());}                 
                    } else {
              lastQuery = jb.toString();
                    }

                    rs = ps.executeQuery();
                    // A fresh join iterator is made for each row because getMapFromRS consumes it
                    // while walking the join chain.
                    while (rs.next()) {mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);if (mm != null)list.add(mm);}

                    return list;
                } catch (Exception ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());return null;
                } finally {
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
                }
            }
        
        /**
         * Uses the same criteria handling as the join variant on a select of the whole table,
         * mapping rows with getEntityFromRS. A null cb selects every row, and an SQL error returns
         * null.
         */
        @Override
        public List<Observacionesconvenio> findBy(CriteriaBuilder cb) {lastQuery = "";Observacionesconvenio o                                  = null;List<Observacionesconvenio> list       = new ArrayList<>();PreparedStatement ps=null;ResultSet rs=null;Connection conn = persistencia.connect(server);try {
if (cb == null)                                             ps = conn.prepareStatement(FIND_BY_BASE);else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());else                                                        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                int i = 1;if (cb != null) {if (cb.getValuesList() == null)             lastQuery = FIND_BY_BASE + cb.getPreparedCriteria(); else {
                        for (Object value : cb.getValuesList())                         ps.setObject(i++, value);lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }} else                                                        lastQuery = FIND_BY_BASE;
                rs = ps.executeQuery();while (rs.next()) {o  = getEntityFromRS(rs); if (o != null) list.add(o);}
                return list;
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
        public List<Observacionesconvenio> findAll() {
            return findBy(null);
        }

        /**
         * Appends the criteria to the given count query using the same three-way rule as findBy.
         * Returns the first column of the first row, 0 if no row comes back, or -1 after a logged
         * error.
         */
        @Override
        public int getCount(CriteriaBuilder cb, String query) {
            lastQuery="";PreparedStatement ps     = null;ResultSet rs             = null;int rows              = 0;Connection conn       = persistencia.connect(server);try {if (cb == null)                                                    ps = conn.prepareStatement(query);
                    else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                    else                                                             ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                int i = 1;
                if (cb != null) {if (cb.getValuesList() == null) lastQuery= query + cb.getPreparedCriteria();else {
                        for (Object value : cb.getValuesList()) ps.setObject(i++, value);
                        lastQuery=DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());}
                } else 
                    lastQuery=query;
                rs = ps.executeQuery();if (rs.next())            rows = rs.getInt(1);return rows;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());return -1;
            } finally { DBUtils.close(ps); DBUtils.close(rs);  DBUtils.close(conn); }
        }

        @Override
        public int getCount(CriteriaBuilder cb) {
            return getCount(cb, GET_COUNT);
        }
        
        @Override
        public int getCount() {
        return getCount(null);
    }

        /**
         * Asks the database for its own current timestamp, so the value follows the server clock.
         * Returns null on an error or an empty result, and leaves lastQuery untouched.
         */
        @Override
        public Date getCurrentDate() {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                rs = ps.executeQuery();
                if(!rs.next())return null;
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

        /**
         * Reads the current row by unqualified column name, so it fits single-table selects. Under
         * JDBC, SQL NULL in the int columns comes back as 0, while a NULL mensaje or fecha stays
         * null.
         */
        @Override
        public Observacionesconvenio getEntityFromRS(ResultSet rs) throws SQLException{Observacionesconvenio o = null;if (rs != null) {o = new Observacionesconvenio();o.setIdobservacionconvenio(rs.getLong("idobservacionconvenio"));
                o.setIdconvenio(rs.getInt("idconvenio"));
                o.setTipo(rs.getInt("tipo"));
                o.setMensaje(rs.getString("mensaje"));
                o.setIdpersonal(rs.getInt("idpersonal"));
                o.setFecha(rs.getTimestamp("fecha"));
        return o;
                }return null;
}

        /**
         * Maps one row of a join result. The alias comes from actual when a previous DAO handed
         * over this join, otherwise from the next join in the iterator, and columns are read as
         * alias.column. If joins remain, the next join's DAO is fetched from the injector and
         * called with the advanced index and the same iterator; this entity is then added under
         * its alias to the map that call returns. The last link in the chain creates the map.
         */
        @Override
            public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {ModelMap mc      = null;Observacionesconvenio o = null;if (rs != null && join != null) {String alias = null;if (actual != null)                                     alias = actual.getAlias();                 
                        else if (join.hasNext()) {Join j       = join.next();                             alias       = j.getAlias(); }o = new Observacionesconvenio();o.setIdobservacionconvenio(rs.getLong(alias + ".idobservacionconvenio"));
                    index++;o.setIdconvenio(rs.getInt(alias + ".idconvenio"));
                    index++;o.setTipo(rs.getInt(alias + ".tipo"));
                    index++;o.setMensaje(rs.getString(alias + ".mensaje"));
                    index++;o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                    index++;o.setFecha(rs.getTimestamp(alias + ".fecha"));
                    // index grows by one for each of the six columns read here, so a call starting
                    // at 1 hands 7 to the next DAO. A join without a DAO class aborts the whole
                    // mapping with a RuntimeException.
                    index++;if (join.hasNext()) {            Join j = join.next();                       if(j.getDao() == null) 
                            throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");          
                        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());mc = dao.getMapFromRS(rs, index, join, j);} else                                       mc = new ModelMap(new HashMap<>());mc.addModel(alias, o);}return mc;
            }

        // Builds an UPDATE statement with only the changed columns, used as the logged query.
        private String getShortUpdate(Observacionesconvenio before, Observacionesconvenio after) throws SQLException {
        // Each changed column appends its placeholder text to temp and its new value to lista in
        // the same step, which keeps placeholders and values aligned.
        ArrayList<Object> lista = new ArrayList<>();String temp ="UPDATE clientes.observacionesconvenio SET ";
            if (before.getIdobservacionconvenio() != after.getIdobservacionconvenio() ){
                 temp += "idobservacionconvenio = ?, "; lista.add(after.getIdobservacionconvenio());}if (before.getIdconvenio() != after.getIdconvenio() ){
                 temp += "idconvenio = ?, "; lista.add(after.getIdconvenio());}if (before.getTipo() != after.getTipo() ){
                 // mensaje is compared with Objects.equals, so two nulls count as unchanged.
                 temp += "tipo = ?, "; lista.add(after.getTipo());}if (!Objects.equals(before.getMensaje(), after.getMensaje())){
                 temp += "mensaje = ?, "; lista.add(after.getMensaje());}if (before.getIdpersonal() != after.getIdpersonal() ){
                 // fecha counts as changed when before has a date that differs from after's, or
                 // when exactly one side is null. Two nulls count as unchanged.
                 temp += "idpersonal = ?, "; lista.add(after.getIdpersonal());}if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
                 temp += "fecha = ?, "; lista.add(after.getFecha());} else if(before.getFecha() != after.getFecha()) 
                       if (before.getFecha() == null || after.getFecha() == null){
                        // If any column was added, the trailing comma and space are cut and the id
                        // condition is appended. For example, only tipo changing to 2 on id 5
                        // gives SET tipo = ? WHERE idobservacionconvenio = ? with values [2, 5].
                        // With no changes the method returns an empty string.
                        temp += "fecha = ?, "; lista.add(after.getFecha());} if (!temp.equals("UPDATE clientes.observacionesconvenio SET ")) { temp = temp.substring(0, temp.length() - 2); temp += " WHERE idobservacionconvenio = ?"; lista.add(after.getIdobservacionconvenio());
        return DBUtils.getQueryFromprepareStatement(temp, lista);}return "";}

    }
