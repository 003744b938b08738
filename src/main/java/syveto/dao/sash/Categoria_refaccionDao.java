package syveto.dao.sash;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sash.Categoria_refaccion;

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

/**
 * DAO de acceso a datos
 */
public class Categoria_refaccionDao implements GenericDao<Categoria_refaccion> {

    /**
     * conexion a bases de datos
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * lastQuery is one field for the whole instance. Every method clears it on entry and sets it
     * to the statement text with values filled in, so it reflects only the most recent call.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM sash.categoria_refaccion";
    private static final String FIND_BY_BASE = "SELECT * FROM sash.categoria_refaccion";
    private static final String FIND_BY_ID = "SELECT * FROM sash.categoria_refaccion WHERE idcategoria = ? ";
    /**
     * The first column is left null for the database to generate the id. The six placeholders
     * follow the table's column order, so the setters below must keep that same order.
     */
    private static final String INSERT = "INSERT INTO sash.categoria_refaccion VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM sash.categoria_refaccion WHERE idcategoria = ? ";
    private static final String UPDATE = "UPDATE sash.categoria_refaccion SET nombre = ?, medida = ?, idpersonal = ?, estatus = ?, fechamod = ?, horamod = ? WHERE idcategoria = ?";

    /**
     * constructor de la clase con parametros
     *
     * @param persistencia
     * @param server
     */
    @Inject
    public Categoria_refaccionDao(Persistencia persistencia, @Named("Server13") String server) {
        // Every method opens its own connection through persistencia for this server and closes it
        // in finally, so no connection outlives a call.
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * obtiene ultima consulta generada a base de datos
     *
     * @return
     */
    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * inserta un elemento al repositorio
     *
     * @param o objeto a insertar a repositorio
     * @return id del objeto insertado
     */
    @Override
    public long create(Categoria_refaccion o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection c = this.persistencia.connect(server);
        try {
            ps = c.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getMedida());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            // java.util.Date values are converted to java.sql.Date and Time for binding. Null is
            // passed through, so the column is written as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the update count from executeUpdate. It is replaced by the generated
            // id only when the driver returns a key row. Without one, the caller gets the count
            // (for example 1) rather than an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(c);
        }
    }

    /**
     * actualiza elemento en el repositorio
     *
     * @param obj objeto a actualizar en el repositorio
     * @return entero con el estado de la operacion, -1 si error, > 0 si se
     * actualizo correctamente
     */
    @Override
    public int edit(Categoria_refaccion obj) {
        this.lastQuery = "";
        // The stored row is read first, on its own connection, and is needed to build the short
        // update text. If no row has this idcategoria, nothing is executed and -1 is returned.
        Categoria_refaccion original = this.find(obj);
        if (original != null) {
            Categoria_refaccion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection c = this.persistencia.connect(server);
            try {
                ps = c.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getMedida());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                // idcategoria goes last because it binds the WHERE placeholder after the six SET
                // values.
                pp.setInt(i++, o.getIdcategoria());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // The result can be 0 if the row disappeared between the read above and this
                // update.
                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so after a successful run
                // lastQuery holds the statement with only the changed fields. It holds an empty
                // string when no field differs from the stored row.
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(c);
            }
        }
        return -1;
    }

    /**
     * elimina elemento del repositorio
     *
     * @param o objeto a eliminar del repositorio
     * @return entero con el estado de la operacion, -1 si error, > 0 si se
     * elimino correctamente
     */
    @Override
    public int remove(Categoria_refaccion o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection c = this.persistencia.connect(server);
        try {
            ps = c.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcategoria());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // The count of deleted rows is returned, so 0 means no row had this idcategoria and -1
            // means an SQL error.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(c);
        }
    }

    /**
     * busca un elemento en el repositorio por id
     *
     * @param o objeto por el cual buscar en el repositorio
     * @return elemento encontrado o null si no hay elemento
     */
    @Override
    public Categoria_refaccion find(Categoria_refaccion o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection c = this.persistencia.connect(server);
        try {
            ps = c.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only idcategoria of the argument is used. A new entity is built from the row, and
            // the argument is not filled in.
            pp.setInt(i++, o.getIdcategoria());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = this.getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(c);
        }
    }

    /**
     * obtiene lista de registros con join a otras tablas
     *
     * @param cb criterio de busqueda principalmente (where) 
     * @param jb elemento a realizar join a otras tablas
     * @return lista de registros con join a otras tablas
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no base statement to run, so an empty list is returned
        // without connecting.
        if(jb == null){
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection c = this.persistencia.connect(server);
        try {
            if (cb == null) {
                ps = c.prepareStatement(jb.toString());
            } else {
                // WHERE is added only when the criteria carry values. Criteria without values are
                // appended as they stand, so they must bring their own leading space and keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = c.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = c.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for every row, and the column index starts at 1, so
                // each row walks the whole join list from the start.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(c);
        }
    }
    
    /**
     * obtiene lista de registros en el repositorio que cumplan con criterio de busqueda
     *
     * @param cb criterio de busqueda (where)
     * @return lista de registros en el repositorio que cumplan con criterio de
     * busqueda
     */
    @Override
    public List<Categoria_refaccion> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Categoria_refaccion o = null;
        List<Categoria_refaccion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection c = this.persistencia.connect(server);
        try {
            if (cb == null) {
                ps = c.prepareStatement(FIND_BY_BASE);
            } else {
                // The same WHERE rule as the join variant applies: it is added only when the
                // criteria carry bound values.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = c.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = c.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(c);
        }
    }

    /**
     * obtiene lista de registros en el repositorio
     *
     * @return lista de registros en el repositorio
     */
    @Override
    public List<Categoria_refaccion> findAll() {
        return this.findBy(null);
    }

    /**
     * obtiene el total de elementos encontrados por medio de la consulta en el
     * criterio de busqueda solamente cuenta los registros encontrados, no
     * regresa la lista en si
     *
     * @param cb criterio de busqueda a realizar en repositorio
     * @param query foramto base para realizar la busqueda ejemplo: SELECT
     * COUNT(*) FROM <database-name> ó SELECT COUNT(id) FROM
     * <database-name>
     * por default consulta : "SELECT COUNT(*) FROM sash.categoria_refaccion"
     * @return total de elementos encontrados por medio de la consulta en el
     * criterio de busqueda solamente cuenta los registros encontrados, no
     * regresa la lista en si
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // rows stays 0 when the statement returns no row. -1 is returned only on an SQL error.
        int rows = 0;
        Connection c = this.persistencia.connect(server);
        try {
            if (cb == null) {
                // query must place the count in the first column, since only column 1 is read.
                ps = c.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = c.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = c.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(c);
        }
    }

    /**
     * obtiene el total de registros encontrados por medio del criterio de 
     * busqueda (where) enviado
     *
     * @param cb criterio de busqueda enviado
     * @return total de elementos encontrados por medio del criterio de busqueda
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    /**
     * obtiene total de elementos presentes en el repositorio
     *
     * @return total de elementos presentes en el repositorio
     */
    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * obtiene fecha actual de repositorio
     *
     * @return date con fecha actual de repositorio
     */
    @Override
    public java.util.Date getCurrentDate() {
        // The time comes from the database server, not from the JVM clock.
        String SELECT_CURRENT_TIMESTAMP = "SELECT CURRENT_TIMESTAMP";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection c = this.persistencia.connect(server);
        try {
            ps = c.prepareStatement(SELECT_CURRENT_TIMESTAMP);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, SELECT_CURRENT_TIMESTAMP, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(c);
        }
    }

    /**
     * obtiene registro de repositorio en la posicion actual del apuntador del
     * elemento resultset (rs), (no valida apuntador)
     *
     * @param rs resultado de consulta ejecutada
     * @return elemento en la posicion actual del apuntador de consulta ejecutada
     * @throws SQLException si ocurre error con la consulta realizada, (problema
     * con apuntador de consulta ejecutada)
     */
    @Override
    public Categoria_refaccion getEntityFromRS(ResultSet rs) throws SQLException {
        Categoria_refaccion o = null;
        // The cursor is neither moved nor checked; the caller must already be on a row. getInt
        // gives 0 for a SQL NULL in the integer columns, while the date and time come back as
        // null.
        if (rs != null) {
            o = new Categoria_refaccion();
            o.setIdcategoria(rs.getInt("idcategoria"));
            o.setNombre(rs.getString("nombre"));
            o.setMedida(rs.getString("medida"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * obtiene registro de repositorio con join a otras tablas por medio del 
     * contenedor de modelo mapeado y elemento join
     *
     * @param rs resultado de consulta a repositorio
     * @param index indice incremental (+1 por cada elemento a obtener del repositorio)
     *      para obtener elementos de repositorio
     * @param join iterador de elementos de join a tablas elementos join esperados
     *      en la estructura de objetos obtenida de la consulta realizada
     * @param actual elemento join actual a procesar para obtener objetos en join
     * @return modelmap con objetos obtenidos y objetos join o null si no se 
     * obtienen objetos
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Categoria_refaccion o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A DAO reached through a join uses the alias of the Join handed to it. The first DAO
            // in the chain takes the first Join from the iterator as its own table.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Categoria_refaccion();
            o.setIdcategoria(rs.getInt(alias + ".idcategoria"));
            // index is never used for reading here; columns are read by "alias.column" label. It
            // is advanced once per column read, seven in all, so the next DAO in the chain gets
            // the offset of its own columns. For example, 1 comes in and 8 is passed on.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setMedida(rs.getString(alias + ".medida"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // Each further join is handled by its own DAO, taken from the injector and called
            // recursively with the same iterator. That DAO fills the map for the remaining joins.
            // This object is then added under its alias, so the map ends up with one entry per
            // join.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Every Join after the first must name a DAO class, because the remaining
                    // columns are read through that DAO.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
            return mc;
        }
        return mc;
    }

    /**
     * obtiene query de actualizacion compara objeto original y nuevo para ver 
     * cuales campos se actualizaron
     *
     * @param before objeto normal o la version preupdate del objeto a actualizar
     * @param after objeto ya actualizado
     * @return query de actualizacion con nuevos datos para el registro
     * @throws SQLException si hay error en la consulta realizada
     */
    private String getShortUpdate(Categoria_refaccion before, Categoria_refaccion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE sash.categoria_refaccion SET ";
        if (before.getIdcategoria() != after.getIdcategoria()) {
            temp += "idcategoria = ?, ";
            lista.add(after.getIdcategoria());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getMedida().equals(after.getMedida())) {
            temp += "medida = ?, ";
            lista.add(after.getMedida());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch covers a stored date that is set and differs from the new one,
        // including a new value of null. The second covers a stored null replaced by a value. Two
        // nulls, or equal dates, add nothing.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() 
                && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same two-branch null handling as for fechamod: set and different, or null on exactly one
        // side.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() 
                && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // An unchanged SET prefix means no field differs, and an empty string is returned instead
        // of a statement.
        if (!temp.equals("UPDATE sash.categoria_refaccion SET ")) {
            // Every added field ends in ", ", so the last two characters are cut. For example,
            // "SET nombre = ?, estatus = ?, " becomes "SET nombre = ?, estatus = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcategoria = ?";
            // idcategoria is appended last because it fills the WHERE placeholder, after all SET
            // values.
            lista.add(after.getIdcategoria());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
