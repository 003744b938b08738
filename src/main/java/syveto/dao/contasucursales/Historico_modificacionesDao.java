/*
 * Reads and writes rows of the contasucursales.historico_modificaciones table over JDBC. Each
 * public method opens its own connection through persistencia for the injected server name, binds
 * a prepared statement and records a readable rendering of it in lastQuery. It then executes the
 * statement and closes the result set, statement and connection in finally. On SQLException it
 * logs with that rendering and returns -1 or null. edit first loads the stored row through find,
 * then replaces lastQuery with a statement listing only the changed columns. Rows are mapped by
 * getEntityFromRS for plain queries and by getMapFromRS for join queries, which hands the same
 * result row on to other DAOs.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Historico_modificaciones;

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

public class Historico_modificacionesDao implements GenericDao<Historico_modificaciones> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to "" at the start of every operation except getCurrentDate, so it holds the rendering
     * of the last call made on this instance, even after that call failed.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.historico_modificaciones";
    private static final String FIND_BY_BASE ="SELECT * FROM contasucursales.historico_modificaciones";
    private static final String FIND_BY_ID ="SELECT * FROM contasucursales.historico_modificaciones WHERE idmodificacion = ? ";
    /**
     * The first column is given null and create reads the generated key back. The nine
     * placeholders follow the order in which create binds the entity fields.
     */
    private static final String INSERT ="INSERT INTO contasucursales.historico_modificaciones VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE ="DELETE FROM contasucursales.historico_modificaciones WHERE idmodificacion = ? ";
    /**
     * The nine data columns come first and idmodificacion is the tenth placeholder, which is the
     * order edit binds. getShortUpdate also cuts its prefix from this string up to and including
     * "SET ".
     */
    private static final String UPDATE ="UPDATE contasucursales.historico_modificaciones SET idcliente = ?, idoficinacliente = ?, idcampo = ?, valor_old = ?, valor_new = ?, observaciones = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idmodificacion = ?";

    @Inject
    public Historico_modificacionesDao(Persistencia persistencia, @Named("Server13") String server){
       this.persistencia = persistencia;
       this.server = server;
    }
     
    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Historico_modificaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed so getGeneratedKeys below can return the new id.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacliente());
            pp.setInt(i++, o.getIdcampo());
            pp.setString(i++, o.getValor_old());
            pp.setString(i++, o.getValor_new());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonal());
            // The Date is converted through its epoch milliseconds. A null date is bound as null
            // rather than failing.
            pp.setDate(i++, (o.getFecha() != null)?new Date(o.getFecha().getTime()): null);
            pp.setTime(i++, (o.getHora() != null)?new Time(o.getHora().getTime()): null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the affected row count, and that count is overwritten only when
            // the driver returns a generated key. Inserting one row with no key returned therefore
            // yields 1, not an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            // cierra los apuntadores que se abrieron para la consulta
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after an SQLException has been logged.
        return -1;
    }

    @Override
    public int edit(Historico_modificaciones obj) {
        lastQuery = "";
        // Looks up the stored row by obj's idmodificacion. If no row exists, or the lookup fails,
        // nothing is updated and -1 is returned.
        Historico_modificaciones original = find(obj);
        if (original != null) {
            Historico_modificaciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficinacliente());
                pp.setInt(i++, o.getIdcampo());
                pp.setString(i++, o.getValor_old());
                pp.setString(i++, o.getValor_new());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFecha() != null)?new Date(o.getFecha().getTime()): null);
                pp.setTime(i++, (o.getHora() != null)?new Time(o.getHora().getTime()): null);
                // The id goes last, filling the WHERE placeholder of UPDATE.
                pp.setLong(i++, o.getIdmodificacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if(key >= 0){
                    // On success the full rendering is replaced by one naming only the columns
                    // that differ between the stored row and obj. It is "" when nothing differs.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                // cierra los apuntadores que se abrieron para la consulta
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Historico_modificaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of o is read. Its other fields play no part in the delete.
            pp.setLong(i++, o.getIdmodificacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            // cierra los apuntadores que se abrieron para la consulta
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Historico_modificaciones find(Historico_modificaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Matches on idmodificacion alone. The argument is not filled in; a new object is
            // built from the row.
            pp.setLong(i++, o.getIdmodificacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row returns null, which is the same value returned after a logged
            // failure.
            if (!rs.next()) {
               return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            // cierra los apuntadores que se abrieron para la consulta
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join builder there is nothing to select, so an empty list is returned without
        // connecting.
        if (jb == null) {
           return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is inserted only when the criteria carry bound values. Otherwise the
                // criteria text is appended as is.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound from position 1 in list order, so they must match the order
                    // of the placeholders in getPreparedCriteria.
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
                // Each row starts at index 1 with a fresh iterator over the join list, so the
                // first join's alias names this table's columns. Rows whose mapping returns null
                // are dropped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            // cierra los apuntadores que se abrieron para la consulta
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public List<Historico_modificaciones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Historico_modificaciones o = null;
        List<Historico_modificaciones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // With no criteria every row of the table is returned.
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    // FIND_BY_BASE ends with the table name and no space, so criteria text
                    // appended here must begin with its own space.
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            // cierra los apuntadores que se abrieron para la consulta
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public List<Historico_modificaciones> findAll() {
        // Null criteria take the plain FIND_BY_BASE path in findBy.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            // cierra los apuntadores que se abrieron para la consulta
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table with the fixed COUNT(*) statement.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The time comes from the database clock, not the JVM's. lastQuery is left untouched,
            // and the literal is logged instead.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
               return null;
            }
            // A Timestamp is returned as the java.util.Date it extends.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            // cierra los apuntadores que se abrieron para la consulta
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Historico_modificaciones getEntityFromRS(ResultSet rs) throws SQLException {
        Historico_modificaciones o = null;
        // The caller must already have moved the cursor onto a row. Columns are read by name from
        // that row.
        if (rs != null) {
            o = new Historico_modificaciones();
            // For numeric columns JDBC turns SQL NULL into 0, so a null id or code cannot be told
            // apart from 0 here.
            o.setIdmodificacion(rs.getLong("idmodificacion"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficinacliente(rs.getString("idoficinacliente"));
            o.setIdcampo(rs.getInt("idcampo"));
            o.setValor_old(rs.getString("valor_old"));
            o.setValor_new(rs.getString("valor_new"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            // getDate and getTime give java.sql values, which keep null for SQL NULL.
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Historico_modificaciones o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Historico_modificaciones();
            o.setIdmodificacion(rs.getLong(alias + ".idmodificacion"));
            index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
            o.setIdoficinacliente(rs.getString(alias + ".idoficinacliente"));
            index++;
            o.setIdcampo(rs.getInt(alias + ".idcampo"));
            index++;
            o.setValor_old(rs.getString(alias + ".valor_old"));
            index++;
            o.setValor_new(rs.getString(alias + ".valor_new"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            // When more joins remain, the next Join's DAO class is obtained from the injector and
            // continues on the same row and iterator. The last DAO in the chain creates the
            // ModelMap, and each level adds its own model on the way back. The result holds one
            // model per join, keyed by alias.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE whose SET clause lists only the columns where after differs from before,
     * binding after's values and ending with the id condition. Example: with only valor_new
     * changed from "a" to "b" on id 7, the text becomes "UPDATE
     * contasucursales.historico_modificaciones SET valor_new = ? WHERE idmodificacion = ?" with
     * values [b, 7]. The rendering is then produced with DBUtils.
     */
    private String getShortUpdate(Historico_modificaciones before, Historico_modificaciones after) throws SQLException {
       ArrayList<Object> lista = new ArrayList<>();
       // indexOf("SET") + 4 keeps the space after SET, so the appended column names follow
       // directly.
       String temp = UPDATE.substring(0, UPDATE.indexOf("SET") + 4);
       if (before.getIdmodificacion() != after.getIdmodificacion()) {
          temp += "idmodificacion = ?, ";
          lista.add(after.getIdmodificacion());
       }
       if (before.getIdcliente() != after.getIdcliente()) {
          temp += "idcliente = ?, ";
          lista.add(after.getIdcliente());
       }
       // The string comparisons call equals on before's value.
       if (!before.getIdoficinacliente().equals(after.getIdoficinacliente())) {
          temp += "idoficinacliente = ?, ";
          lista.add(after.getIdoficinacliente());
       }
       if (before.getIdcampo() != after.getIdcampo()) {
          temp += "idcampo = ?, ";
          lista.add(after.getIdcampo());
       }
       if (!before.getValor_old().equals(after.getValor_old())) {
          temp += "valor_old = ?, ";
          lista.add(after.getValor_old());
       }
       if (!before.getValor_new().equals(after.getValor_new())) {
          temp += "valor_new = ?, ";
          lista.add(after.getValor_new());
       }
       if (!before.getObservaciones().equals(after.getObservaciones())) {
          temp += "observaciones = ?, ";
          lista.add(after.getObservaciones());
       }
       if (before.getIdpersonal() != after.getIdpersonal()) {
          temp += "idpersonal = ?, ";
          lista.add(after.getIdpersonal());
       }
       // The first branch covers before holding a date that after does not equal, including after
       // being null. The second covers before null with after set. If both are null, no column is
       // added.
       if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
          temp += "fecha = ?, ";
          lista.add(after.getFecha());
       } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
          temp += "fecha = ?, ";
          lista.add(after.getFecha());
       }
       // Same two-branch comparison as fecha, applied to hora.
       if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
          temp += "hora = ?, ";
          lista.add(after.getHora());
       } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
          temp += "hora = ?, ";
          lista.add(after.getHora());
       }
       // Comparing against the bare prefix detects that no column changed, in which case "" is
       // returned.
       if(!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET") + 4))){
           // Removes the trailing ", " left by the last column added.
           temp = temp.substring(0, temp.length() - 2);
           temp += " WHERE idmodificacion = ?";
           // The id is appended last to match the final placeholder in the WHERE clause.
           lista.add(after.getIdmodificacion());
           return DBUtils.getQueryFromprepareStatement(temp, lista);
       }
       return "";
   }
    
}
