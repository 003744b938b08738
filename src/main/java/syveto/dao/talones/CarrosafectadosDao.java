/*
 * Reads and writes rows of the talones.carrosafectados table, identified by the triple
 * iddocumentopendiente, idoficina and unidad. Each query method opens its own connection from
 * Persistencia for the injected server name, runs one prepared statement and closes its resources
 * in finally; SQL failures are logged and reported as -1 or null instead of being thrown. Most
 * methods clear lastQuery when they start and then fill it with the statement text and its values
 * inlined, so getLastQuery describes the latest call on this instance. edit calls find before it
 * updates, and getMapFromRS hands the same ResultSet on to other DAOs along a JoinBuilder's join
 * list.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Carrosafectados;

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

public class CarrosafectadosDao implements GenericDao<Carrosafectados> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by every method of the instance, so concurrent calls on one DAO overwrite each
     * other's value; getCurrentDate leaves it unchanged.
     */
    protected String lastQuery = "";    
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.carrosafectados";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.carrosafectados";
    private static final String FIND_BY_ID = "SELECT * FROM talones.carrosafectados WHERE "
            + "iddocumentopendiente = ? AND "
            + "idoficina = ? AND "
            + "unidad = ? ";
    /**
     * Without a column list the six values bind by position in the table's own column order, and
     * create binds them in exactly the order that getEntityFromRS reads them.
     */
    private static final String INSERT = "INSERT INTO talones.carrosafectados VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.carrosafectados WHERE "
            + "iddocumentopendiente = ? AND "
            + "idoficina = ? AND "
            + "unidad = ? ";
    /**
     * Only the three non-key columns are changed; the key columns are bound last, as parameters
     * four to six.
     */
    private static final String UPDATE = "UPDATE talones.carrosafectados SET fechamod = ?, horamod = ?, idpersonal = ? WHERE iddocumentopendiente = ? AND idoficina = ? AND unidad = ?";

    
    /**
     * Guice supplies both arguments; the named string selects which server Persistencia.connect
     * opens for every call.
     */
    @Inject
    public CarrosafectadosDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Empty when the last call failed before rendering its statement, or when edit found no column
     * that changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Carrosafectados o) {
        // The result is the row count from executeUpdate, not a generated key; -1 means an
        // SQLException was caught and logged.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++,o.getIddocumentopendiente());
            pp.setString(i++,o.getIdoficina());
            pp.setInt(i++,o.getUnidad());
            // A null date or time is bound as SQL null; otherwise the millisecond value is copied
            // into the java.sql type that the driver needs.
            pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++,o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setString(i++,o.getIdpersonal());
            // Rendered before executing, so the log written by the catch block contains the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Carrosafectados obj) {
        // Returns -1 without touching the table when find returns null, which happens both when no
        // row matches and when the lookup itself fails.
        lastQuery = "";
        // CHECAMOS SI EXISTE EL REGISTRO
        Carrosafectados original = this.find(obj);

        if (original != null) {
            // EL REGISTRO SI EXISTE EN LA BASE DE DATOS
            Carrosafectados o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIddocumentopendiente());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getUnidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // The count can be 0 if the row disappeared after find; lastQuery is still
                // replaced below in that case.
                int key = ps.executeUpdate();
                // SE HACE UPDATE CON OTRA QUERY PARA CREAR EL LOG SOLO ASÍ SE PONDRÁN SOLO LOS CAMPOS MODIFICADOS
                if (key >= 0) {
                    // The logged text then lists only the columns whose values differ between the
                    // row read by find and obj, or is empty if none differ.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Carrosafectados o) {
        // Returns the number of rows deleted: 0 when no row has this key, -1 on error.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++,o.getIddocumentopendiente());
            pp.setString(i++,o.getIdoficina());
            pp.setInt(i++,o.getUnidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Carrosafectados find(Carrosafectados o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++,o.getIddocumentopendiente());
            pp.setString(i++,o.getIdoficina());
            pp.setInt(i++,o.getUnidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // No matching row yields null, the same value as a caught error, so callers cannot
            // tell the two apart.
            if (!rs.next()) {
                return null;
            }

            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {  
        // A null JoinBuilder returns an empty list without opening a connection, because the join
        // list is needed to map each row.
        if(jb == null)
            return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With values present the criteria text goes after " WHERE "; with none it is appended
            // as it is, so it must carry any keyword it needs.
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }            
            
            // Placeholders are filled strictly in the order of getValuesList, which must match the
            // order of the ? marks in getPreparedCriteria.
            int i = 1;
            if (cb != null && cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
            }
            if(cb != null) {
                if(cb.getValuesList() != null)
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else
                lastQuery = jb.toString();
            
            rs = ps.executeQuery();
            
            while (rs.next()) {
                // A fresh iterator is taken for every row so that the join chain starts again from
                // the first join, with the column index starting at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Carrosafectados> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Carrosafectados o = null;
        List<Carrosafectados> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }            
            
            int i = 1;
            if (cb != null && cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
            }
            if(cb != null) {
                if(cb.getValuesList() != null)
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else
                lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();
            
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            // An empty list means no row matched; null is returned only when an SQLException was
            // caught.
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Carrosafectados> findAll() {
        // A null criteria builder leaves out the WHERE clause, so every row is returned.
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(query);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }            
            
            int i = 1;
            if (cb != null && cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
            }
            if(cb != null) {
                if(cb.getValuesList() != null)
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                else
                    lastQuery = query + cb.getPreparedCriteria();
            } else
                lastQuery = query;
            
            rs = ps.executeQuery();
            
            // Only the first column of the first row is read; a result with no rows gives 0, while
            // an error gives -1.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table by using GET_COUNT as the head of the statement.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /***
    * Método que retorna un objeto Carrosafectados con los datos del ResultSet
    *
    * @param rs con los datos
    * @return recuperado del ResultSet
    * @throws SQLException en caso de algún error
    */
    @Override
    public Carrosafectados getEntityFromRS(java.sql.ResultSet rs) throws SQLException {
        Carrosafectados o = null;
        if (rs != null) {
            o = new Carrosafectados();
            // Columns are read by bare name from the current row, so the caller must already have
            // moved rs forward with next().
            o.setIddocumentopendiente(rs.getInt("iddocumentopendiente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setUnidad(rs.getInt("unidad"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getString("idpersonal"));
            return o;
        } else {
            return null;
        }
    }
    
    /***
    * Método que llena el modelo de acuerdo a los alias de los querys
    * @param rs con el ResultSet
    * @param index indice
    * @param join join de la entidad origen
    * @param actual join actual
    * @return ModelMap con los modelos armados
    * @throws SQLException en caso de error
    * @throws InstantiationException en caso de error
    * @throws IllegalAccessException en caso de error
    */
    @Override
    public ModelMap getMapFromRS(java.sql.ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException  {
        ModelMap mc = null;
        Carrosafectados o = null;
        // Without a ResultSet or an iterator nothing is read and null is returned.
        if (rs != null && join != null) {
            String alias = null;
            // An actual join is passed in when another DAO called this one down the chain; on the
            // first call the alias comes from the next join in the iterator instead.
            if(actual != null)
                alias = actual.getAlias();
            else 
                if(join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }

            o = new Carrosafectados();
            // Columns are read by alias-qualified label, so the query built by JoinBuilder must
            // expose them as, for example, alias.unidad.
            o.setIddocumentopendiente(rs.getInt(alias + ".iddocumentopendiente"));
            // index moves forward once for each of the six columns read and is only passed on to
            // the next DAO; this method reads by label, not by position.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setUnidad(rs.getInt(alias + ".unidad"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonal(rs.getString(alias + ".idpersonal"));
            index++;

            // Each DAO takes one join from the shared iterator, so the chain goes one level deeper
            // for each join that is left.
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO class stored on the join is built through the Guice injector, so it gets
                // its own Persistencia and server by injection.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map, and each caller adds its model to it
                // on the way back, giving one model for each alias.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /***
    * Método que arma un query con los campos que se actualizaron
    * @param before antes de la actualización
    * @param after después de la actualización
    * @return query armado
    * @throws SQLException en caso de error
    */
    private String getShortUpdate(Carrosafectados before, Carrosafectados after) throws SQLException {
        // Builds an UPDATE listing only the columns whose values differ, used only as log text for
        // lastQuery; edit executes UPDATE separately.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.carrosafectados SET ";
        // In edit, before was loaded using after's key, so these three key checks add a column
        // only when the stored key value differs from the one sent.
        if(before.getIddocumentopendiente() != after.getIddocumentopendiente()) {
            temp += "iddocumentopendiente = ?, ";
            lista.add(after.getIddocumentopendiente());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getUnidad() != after.getUnidad()) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        // The first branch covers a set value that changed, including a change to null; the else
        // branch covers null becoming set; null on both sides adds nothing.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(!before.getIdpersonal().equals(after.getIdpersonal())) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        
        // If any column was added, the trailing ", " is cut off and the key condition is appended;
        // for example, a change to idpersonal alone gives SET idpersonal = ? with four values.
        if(!temp.equals("UPDATE talones.carrosafectados SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE iddocumentopendiente = ? AND idoficina = ? AND unidad = ?";
            // Values follow placeholder order: first the changed columns, then the three keys.
            lista.add(after.getIddocumentopendiente());
            lista.add(after.getIdoficina());
            lista.add(after.getUnidad());
        } else {
            // No change between the two objects gives an empty string, which edit stores as
            // lastQuery.
            return "";
        }
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    } 
}
