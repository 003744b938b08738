/*
 * Reads and writes rows of the camiones.oficinasauxiliar table as Oficinasauxiliar objects, keyed
 * by the string column idoficina. Each public operation opens its own connection through
 * persistencia.connect(server), binds parameters, records the rendered SQL in lastQuery, runs the
 * statement and closes the statement, result set and connection in finally. SQL errors are logged
 * along with lastQuery, and the method then returns -1 or null rather than throwing. edit reads
 * the stored row through find first, and after updating it swaps lastQuery for a statement that
 * lists only the changed columns. The join variant of findBy builds one ModelMap per row by
 * chaining getMapFromRS calls across the DAOs named in a JoinBuilder.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Oficinasauxiliar;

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

public class OficinasauxiliarDao implements GenericDao<Oficinasauxiliar>{

    /**
     * Source of connections; every method asks it for a fresh connection to server and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered SQL of the most recent call, reset to "" at the start of each operation. It is
     * instance state, so calls that share one DAO overwrite each other's value.
     */
    protected String lastQuery = "";

    /**
     * The count and select bases are plain prefixes: the findBy and getCount methods append "
     * WHERE " plus criteria, or the criteria text alone.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.oficinasauxiliar";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.oficinasauxiliar";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.oficinasauxiliar WHERE idoficina = ? ";
    /**
     * Placeholders are positional in table column order, which is why create binds idauxiliar
     * before idoficina while UPDATE binds idoficina last for its WHERE clause.
     */
    private static final String INSERT = "INSERT INTO camiones.oficinasauxiliar VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.oficinasauxiliar WHERE idoficina = ? ";
    private static final String UPDATE = "UPDATE camiones.oficinasauxiliar SET idauxiliar = ?, idzonalogistica = ?, orden = ?, idpersonal = ?, fechamod = ?, horamod = ?, tiempomaximoreq = ? WHERE idoficina = ?";

    /**
     * The server name comes from the binding named "Server13" and is passed to connect on every
     * call.
     */
    @Inject
    public OficinasauxiliarDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Oficinasauxiliar o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdauxiliar());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdzonalogistica());
            pp.setInt(i++, o.getOrden());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are converted to java.sql.Date and Time through getTime, and a
            // null field is bound as SQL null.
            pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
            pp.setInt(i++, o.getTiempomaximoreq());

            // lastQuery is set before execution so that the log entry for a failed insert shows
            // the statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Oficinasauxiliar obj) {
        lastQuery = "";
        Oficinasauxiliar original = find(obj);
        if(original != null){
        Oficinasauxiliar o = obj;
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdauxiliar());
            pp.setInt(i++, o.getIdzonalogistica());
            pp.setInt(i++, o.getOrden());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
            pp.setInt(i++, o.getTiempomaximoreq());
            // idoficina is bound last because it fills the WHERE placeholder, so the key itself is
            // never changed by this statement.
            pp.setString(i++, o.getIdoficina());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate returns zero or more for an UPDATE, so this branch runs after every
            // completed update. Example: the stored orden is 3 and the new one is 5, with the
            // other fields unchanged; lastQuery becomes the SET orden = ? WHERE idoficina = ? form
            // rendered with [5, id]. If nothing differs, it becomes "".
            if(key >= 0){
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        }
        return -1;
    }

    @Override
    public int remove(Oficinasauxiliar o) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getIdoficina());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Oficinasauxiliar find(Oficinasauxiliar o) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getIdoficina());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
                // " WHERE " is inserted only when there are values to bind. Otherwise the criteria
                // text is appended as is, so it must carry its own leading space or clause
                // keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                // Each row starts at column index 1 with a new iterator from the join list, so
                // every row walks the full join chain from the first alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Oficinasauxiliar> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        
        Oficinasauxiliar o = null;
        List<Oficinasauxiliar> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Oficinasauxiliar> findAll() {
        // A null builder selects the whole table with no WHERE clause.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Oficinasauxiliar getEntityFromRS(ResultSet rs) throws SQLException {
        Oficinasauxiliar o = null;
        if (rs != null) {
            o = new Oficinasauxiliar();
            o.setIdauxiliar(rs.getInt("idauxiliar"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdzonalogistica(rs.getInt("idzonalogistica"));
            o.setOrden(rs.getInt("orden"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setTiempomaximoreq(rs.getInt("tiempomaximoreq"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Oficinasauxiliar o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Oficinasauxiliar();
            o.setIdauxiliar(rs.getInt(alias + ".idauxiliar"));
            // index is advanced once for each of the eight columns read and handed to the next
            // DAO; this method itself reads by label, not by index.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdzonalogistica(rs.getInt(alias + ".idzonalogistica"));
            index++;
            o.setOrden(rs.getInt(alias + ".orden"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setTiempomaximoreq(rs.getInt(alias + ".tiempomaximoreq"));
            index++;
            // The remaining joins are handled recursively: the next join's DAO class is resolved
            // from the injector and fills the map first, then this model is added under its alias.
            // Example with joins [a, b]: this reads a's columns and moves index from 1 to 9. It
            // calls b's DAO with index 9 and actual=b; that DAO finds no further join, so it
            // creates an empty ModelMap and adds b, and this call then adds a.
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
     * Builds, for logging only, an UPDATE that lists just the columns whose values differ between
     * before and after, bound with after's values. Int fields are compared with != and idoficina
     * with equals.
     */
    private String getShortUpdate(Oficinasauxiliar before, Oficinasauxiliar after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.oficinasauxiliar SET ";
        if(before.getIdauxiliar() != after.getIdauxiliar()){
            temp += "idauxiliar = ?, ";
            lista.add(after.getIdauxiliar());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getIdzonalogistica() != after.getIdzonalogistica()){
            temp += "idzonalogistica = ?, ";
            lista.add(after.getIdzonalogistica());
        }
        if(before.getOrden() != after.getOrden()){
            temp += "orden = ?, ";
            lista.add(after.getOrden());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before value that differs, including the case where
        // after is null. The else branch covers a null before with a non-null after. When both are
        // null, the column is skipped.
        if ((before.getFechamod() != null) && (!before.getFechamod().equals(after.getFechamod()))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if((before.getFechamod() != after.getFechamod() ) && ( before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if ((before.getHoramod() != null) && (!before.getHoramod().equals(after.getHoramod()))) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if((before.getHoramod() != after.getHoramod() ) && ( before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getTiempomaximoreq() != after.getTiempomaximoreq()){
            temp += "tiempomaximoreq = ?, ";
            lista.add(after.getTiempomaximoreq());
        }
        // If no column was appended, the statement is abandoned and "" is returned. Otherwise the
        // trailing ", " is removed and idoficina is appended as the last bound value for the WHERE
        // clause.
        if(!temp.equals("UPDATE camiones.oficinasauxiliar SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idoficina = ?";
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
