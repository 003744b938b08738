package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Catalogo_animo;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Catalogo_animoDao  implements GenericDao<Catalogo_animo>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the statement text of the most recent call on this instance and is reset at the start
     * of each one. Concurrent calls on a shared instance overwrite each other's value.
     */
    protected String lastQuery = "";

    @Inject
    public Catalogo_animoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM callcenter.catalogo_animo";
    private static final String FIND_BY_BASE = "SELECT * FROM callcenter.catalogo_animo";
    private static final String FIND_BY_ID = "SELECT * FROM callcenter.catalogo_animo WHERE idcatalogo_animo = ? ";
    /**
     * There is no column list, so the five values must follow the table's column order after the
     * id. The null lets the database generate the id.
     */
    private static final String INSERT = "INSERT INTO callcenter.catalogo_animo VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM callcenter.catalogo_animo WHERE idcatalogo_animo = ? ";
    private static final String UPDATE = "UPDATE callcenter.catalogo_animo SET nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcatalogo_animo = ?";

    @Override
    public long create(Catalogo_animo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Obtenemos una conexion del Pool.
        Connection conn = persistencia.connect(server);
        // On an SQL error the method logs the failure with lastQuery and returns -1. The finally
        // block releases the connection in every case.
        try {
            //Creacion de la insercion mediante PreparedStatement.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            //Envio de parametros a PreparedStatement mediante la clase PreparedParams.
            PreparedParams pp = new PreparedParams(ps);
            //Lista ordenada de los campos que se utilizaran como PreparedStatements dentro del query.
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
            //Alimentamos la variable lastQuery con utilidades de DBUtils para convertir un PreparedStatement a un String de consulta Plano.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            //Ejecutamos el INSERT y obtenemos el index del registro alojado en la clase ResultSet.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            //Cerramos la conexion y el PreparedStatement.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Catalogo_animo obj) {
        lastQuery = "";
            //Realizamos una consulta exterior para cruzar  la información antes de actualizar el registro.
            final Catalogo_animo original = find(obj);
            if (original == null) {
                return -1;
            }
            //Realizamos el update del registro solo si lo encontro en la base de datos.
            final Catalogo_animo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            // Obtenemos una conexion del Pool.
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
                // The id goes last because it fills the WHERE placeholder after the five SET
                // values.
                pp.setInt(i++, o.getIdcatalogo_animo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so lastQuery is replaced by the
                // short form on every successful update, even when no row matched.
                if(key >=0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                //Cerramos la conexion y el PreparedStatement.
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
    }

    @Override
    public int remove(Catalogo_animo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Obtenemos una conexion del Pool.
        Connection conn = persistencia.connect(server);
        try {
            //Creacion del delete mediante PreparedStatement.
            ps = conn.prepareStatement(DELETE);
            //Envio de parametros a PreparedStatement mediante la clase PreparedParams.
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //Lista ordenada de los campos que se utilizaran como PreparedStatements dentro del query.
            pp.setInt(i++, o.getIdcatalogo_animo());
            //Alimentamos la variable lastQuery con utilidades de DBUtils para convertir un PreparedStatement a un String de consulta Plano.
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            //Ejecutamos el DELETE y obtenemos el numero de registros afectados por la sentencia.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            //Cerramos la conexion y el PreparedStatement.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Catalogo_animo find(Catalogo_animo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Obtenemos una conexion del Pool.
        Connection conn = persistencia.connect(server);
        try {
            //Creacion del select mediante PreparedStatement.
            ps = conn.prepareStatement(FIND_BY_ID);
            //Envio de parametros a PreparedStatement mediante la clase PreparedParams.
            PreparedParams pp = new PreparedParams(ps);
            //Lista ordenada de los campos que se utilizaran como PreparedStatements dentro del query.
            int i = 1;
            pp.setInt(i++, o.getIdcatalogo_animo());
            //Alimentamos la variable lastQuery con utilidades de DBUtils para convertir un PreparedStatement a un String de consulta Plano.
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            //Ejecutamos el SELECT y obtenemos el registro alojado en la clase ResultSet.
            rs = ps.executeQuery();
            // Avanzamos una posicion dentro del resultado para obtener los datos alojados.
            if (!rs.next()) {
                return null;
            }
            // Replaces the local reference only. The caller's object is left as it was.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            //Cerramos la conexion y el PreparedStatement.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no select to run, so an empty list is returned without
        // opening a connection.
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Obtenemos una conexion del Pool.
        Connection conn = persistencia.connect(server);
        try {
            //Creacion del select mediante PreparedStatement.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            //Lista ordenada de los campos que se utilizaran como PreparedStatements dentro del query.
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
            //Ejecutamos el SELECT y obtenemos el registro alojado en la clase ResultSet.
            rs = ps.executeQuery();
            // Avanzamos una posicion dentro del resultado para obtener los datos alojados.
            while (rs.next()) {
                // A fresh iterator is needed for every row because getMapFromRS consumes the joins
                // as it walks the chain.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            //Cerramos la conexion y el PreparedStatement.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Catalogo_animo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogo_animo o = null;
        List<Catalogo_animo> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Obtenemos una conexion del Pool.
        Connection conn = persistencia.connect(server);
        try {
            //Creacion del select mediante PreparedStatement.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            //Lista ordenada de los campos que se utilizaran como PreparedStatements dentro del query.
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
            //Ejecutamos el SELECT y obtenemos el registro alojado en la clase ResultSet.
            rs = ps.executeQuery();
            // Avanzamos una posicion dentro del resultado para obtener los datos alojados.
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            //Cerramos la conexion y el PreparedStatement.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Catalogo_animo> findAll() {
        return findBy(null);
    }

    
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        // Obtenemos una conexion del Pool.
        Connection conn = persistencia.connect(server);
        try {
            //Creacion del select mediante PreparedStatement.
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            //Lista ordenada de los campos que se utilizaran como PreparedStatements dentro del query.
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
            //Ejecutamos el SELECT y obtenemos el registro alojado en la clase ResultSet.
            rs = ps.executeQuery();
            // Avanzamos una posicion dentro del resultado para obtener los datos alojados.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            //Cerramos la conexion y el PreparedStatement.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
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
     * Returns the database server's timestamp rather than the local clock, or null on failure.
     */
    @Override
    public java.util.Date getCurrentDate() {
        String str = "SELECT CURRENT_TIMESTAMP";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Obtenemos una conexion del Pool.
        Connection conn = persistencia.connect(server);
        try {
            //Creacion del select mediante PreparedStatement.
            ps = conn.prepareStatement(str);
            //Ejecutamos el SELECT y obtenemos el registro alojado en la clase ResultSet.
            rs = ps.executeQuery();
            // Avanzamos una posicion dentro del resultado para obtener los datos alojados.
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, str, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            //Cerramos la conexion y el PreparedStatement.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Catalogo_animo getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogo_animo o = null;
        if (rs != null) {
            o = new Catalogo_animo();
            o.setIdcatalogo_animo(rs.getInt("idcatalogo_animo"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogo_animo o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Catalogo_animo();
            o.setIdcatalogo_animo(rs.getInt(alias + ".idcatalogo_animo"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            // index moves past the six columns read here and is handed to the next DAO, although
            // the reads in this method go by label rather than by position.
            index++;
            // If another join follows, its DAO fills the rest of the chain and creates the
            // ModelMap, and this entity is added on the way back. Only the last link creates the
            // map. With joins [a, b], b's DAO creates the map and adds b, then this DAO adds a.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Rebuilds the UPDATE with only the columns that differ between the stored row and the new
     * values, so lastQuery shows the real change. With only nombre and estatus changed the result
     * is "UPDATE ... SET nombre = ?, estatus = ? WHERE idcatalogo_animo = ?" with three values
     * filled in. It returns an empty string when nothing changed.
     */
    private String getShortUpdate(Catalogo_animo before, Catalogo_animo after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE callcenter.catalogo_animo SET ";
        if (before.getIdcatalogo_animo() != after.getIdcatalogo_animo()) {
            temp += "idcatalogo_animo = ?, ";
            lista.add(after.getIdcatalogo_animo());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a stored value that differs from the new one, including a new
        // null. The second covers a stored null replaced by a value. The horamod check below
        // follows the same pattern.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()
                && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()
                && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (!temp.equals("UPDATE callcenter.catalogo_animo SET ")) {
            // Drops the trailing ", " left by the last SET entry.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcatalogo_animo = ?";
            lista.add(after.getIdcatalogo_animo());
            temp = DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            temp = "";
        }
        return temp;
    }
}
