/*
 * Reads and writes rows of talones.casetasfichatecnica through JDBC and maps them to and from
 * Casetasfichatecnica objects. Each call opens its own connection from the injected Persistencia
 * for the injected server name and closes it before returning. A row is identified by four key
 * columns, idruta, idcaseta, serie and tipo, and find, remove and edit bind them in that order.
 * Every public method except getCurrentDate first clears lastQuery and then stores the statement
 * with its values filled in, so getLastQuery reports the latest call made on this instance. SQL
 * errors are logged with that statement and returned as -1 or null instead of being thrown.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Casetasfichatecnica;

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
 *
 * DAO de la clase Casetasfichatecnica donde se implementa todo el acceso a
 * datos definido por la interfaz GenericDao.
 */
public class CasetasfichatecnicaDao implements GenericDao<Casetasfichatecnica> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the latest statement with its parameters substituted, for logging and for
     * getLastQuery. It is shared by all methods of the instance, and edit replaces it with a
     * shorter update that lists only the changed columns.
     */
    protected String lastQuery = "";

    // Constantes para las llamadas a la base de datos
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.casetasfichatecnica";
    /**
     * Serves as the base for findBy. Criteria are appended after it, and " WHERE " is inserted
     * only when the criteria carry bound values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.casetasfichatecnica";
    private static final String FIND_BY_ID = "SELECT * FROM talones.casetasfichatecnica WHERE idruta = ? AND idcaseta = ? AND serie = ? AND tipo = ? ";
    /**
     * The statement has no column list, so the eight values must follow the table's column order.
     * create binds idruta, idcaseta, fechamod, horamod, idpersonal, serie, tipo and tipounidad in
     * that order.
     */
    private static final String INSERT = "INSERT INTO talones.casetasfichatecnica VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.casetasfichatecnica WHERE idruta = ? AND idcaseta = ? AND serie = ? AND tipo = ? ";
    /**
     * Only the four non-key columns are set, and the key goes last in the WHERE clause. The
     * object's key therefore chooses the row, and edit can never change a key column.
     */
    private static final String UPDATE = "UPDATE talones.casetasfichatecnica SET fechamod = ?, horamod = ?, idpersonal = ?, tipounidad = ? WHERE idruta = ? AND idcaseta = ? AND serie = ? AND tipo = ?";

    /**
     * Constructor del objecto de acceso a datos, recibe como parámetro un objecto
     * de persistencia para realizar la inyección de dependencias.
     * Configuración de inyección:; Clase persistencia y una constante String con
     * el nombre del servidor a conectar.
     * @param persistencia Objecto de persistencia.
     */
    @Inject
    public CasetasfichatecnicaDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * @return the lastQuery
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Casetasfichatecnica o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdruta());
            pp.setInt(i++, o.getIdcaseta());
            // A null fechamod or horamod is bound as SQL null instead of calling getTime() on
            // null. Otherwise the value is rebuilt as a java.sql.Date or Time from its
            // milliseconds.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getSerie());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getTipounidad());
            // lastQuery is filled before execution, so a failing insert is logged with the exact
            // statement that was sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the count of inserted rows, not a generated key. A successful
            // insert therefore yields 1, and an SQLException yields -1.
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
    public int edit(Casetasfichatecnica obj) {
        lastQuery = "";
        // The stored row is loaded by the key of obj before anything is written. If no such row
        // exists, or the lookup fails, find returns null and edit returns -1 without running the
        // update.
        Casetasfichatecnica original = find(obj);
        if (original == null) {
            return -1;
        }
        Casetasfichatecnica o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Binding follows the UPDATE text: the four SET values come first, then the four key
            // values for the WHERE clause.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getTipounidad());
            pp.setInt(i++, o.getIdruta());
            pp.setInt(i++, o.getIdcaseta());
            pp.setString(i++, o.getSerie());
            pp.setInt(i++, o.getTipo());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate never returns a negative count, so after any successful run lastQuery
            // is replaced by the diff from getShortUpdate. For example, if only tipounidad goes
            // from 1 to 2, lastQuery becomes an update that sets just tipounidad. When nothing
            // changed, lastQuery becomes an empty string.
            if(key >= 0){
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
    }

    @Override
    public int remove(Casetasfichatecnica o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdruta());
            pp.setInt(i++, o.getIdcaseta());
            pp.setString(i++, o.getSerie());
            pp.setInt(i++, o.getTipo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of rows deleted. This is 0 when no row matches the four key
            // values.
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
    public Casetasfichatecnica find(Casetasfichatecnica o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdruta());
            pp.setInt(i++, o.getIdcaseta());
            pp.setString(i++, o.getSerie());
            pp.setInt(i++, o.getTipo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();            
            // Only the first row of the result is read. The returned object is built fresh from
            // that row, and the caller's argument is left untouched.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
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
        // Without a JoinBuilder there is nothing to select from, so an empty list comes back and
        // lastQuery keeps its previous value.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> lista = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The SQL is built in one of three ways. With no criteria, the join SQL is used as is.
            // With bound values, " WHERE " and the criteria are appended. With no values, the
            // criteria text is appended with no separator, so any leading space or keyword must
            // come from the criteria text itself.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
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
                // A new iterator over the join list is made for every row. This way getMapFromRS
                // always starts at the first join's alias, with the column index starting at 1.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    lista.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return lista;
    }

    @Override
    public List<Casetasfichatecnica> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Casetasfichatecnica o = null;
        List<Casetasfichatecnica> lista = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
                // getEntityFromRS reads columns by their plain names, which matches the unaliased
                // SELECT * built from FIND_BY_BASE.
                o = getEntityFromRS(rs);
                if (o != null) {
                    lista.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return lista;
    }

    @Override
    public List<Casetasfichatecnica> findAll() {
        // Null criteria make findBy run FIND_BY_BASE with no WHERE clause, which returns every row
        // of the table.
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // GET_COUNT counts over the whole table, and the criteria narrow it the same way they do
        // in findBy.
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
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Casetasfichatecnica getEntityFromRS(ResultSet rs) throws SQLException {
        Casetasfichatecnica o = null;
        if (rs != null) {
            o = new Casetasfichatecnica();
            o.setIdruta(rs.getInt("idruta"));
            o.setIdcaseta(rs.getInt("idcaseta"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setSerie(rs.getString("serie"));
            o.setTipo(rs.getInt("tipo"));
            o.setTipounidad(rs.getInt("tipounidad"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Casetasfichatecnica o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Casetasfichatecnica();
            o.setIdruta(rs.getInt(alias+".idruta"));
            index++;
            o.setIdcaseta(rs.getInt(alias+".idcaseta"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setSerie(rs.getString(alias+".serie"));
            index++;
            o.setTipo(rs.getInt(alias+".tipo"));
            index++;
            o.setTipounidad(rs.getInt(alias+".tipounidad"));
            index++;
            // The chain recurses through the join list. For joins [a, b], the first call reads the
            // a.* columns, then asks b's DAO from the injector, which reads b.* and creates the
            // ModelMap once the list runs out. Back in this call, the model for a is added to that
            // same map.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao<? extends Object> dao = (GenericDao<? extends Object>) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class stops the whole mapping. findBy catches this
                    // exception and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a logging-only UPDATE that lists just the columns whose values differ between the
     * stored row and the new object, with the values filled in by DBUtils. The result is never
     * executed. The key columns are compared as well, so any difference in them would also appear.
     */
    private String getShortUpdate(Casetasfichatecnica before, Casetasfichatecnica after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.casetasfichatecnica SET ";
        if(before.getIdruta() != after.getIdruta()){
            temp += "idruta = ?, ";
            lista.add(after.getIdruta());
        }
        if(before.getIdcaseta() != after.getIdcaseta()){
            temp += "idcaseta = ?, ";
            lista.add(after.getIdcaseta());
        }
        // The first branch handles a stored date that is non-null and not equal to the new one,
        // including a new value of null. The second branch covers a stored null with a new
        // non-null value: the references differ and one side is null, so the column is listed. Two
        // nulls match neither branch.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // serie is compared by value with equals, called on the stored row's serie.
        if(!before.getSerie().equals(after.getSerie())){
            temp += "serie = ?, ";
            lista.add(after.getSerie());
        }
        if(before.getTipo() != after.getTipo()){
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if(before.getTipounidad() != after.getTipounidad()){
            temp += "tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }
        // If the text still equals the bare prefix, no column changed and an empty string is
        // returned.
        if(!temp.equals("UPDATE talones.casetasfichatecnica SET ")){
            // The trailing ", " is removed. For example, "SET tipounidad = ?, " becomes "SET
            // tipounidad = ?". The key values from after are then appended in WHERE order to match
            // the placeholders.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idruta = ? AND idcaseta = ? AND serie = ? AND tipo = ?";
            lista.add(after.getIdruta());
            lista.add(after.getIdcaseta());
            lista.add(after.getSerie());
            lista.add(after.getTipo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
