package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Actualizatal;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Clase que contiene los metodos basicos para el acceso a la BD siendo la entidad del
 * Objecto, la tabla en la BD, y los atributos de la entidad los nombres de las columnas en la BD
 * respectivamente. Las columnas deben de estar mapeadas correctamente.
 */
public class ActualizatalDao implements GenericDao<Actualizatal>  {

    /**Contiene el objeto para obtener las conexiones a la base de datos.*/
    protected Persistencia persistencia;
    /**Contiene la llave del servidor donde se encuentra la base de datos configurada en el servidor.*/
    protected String server;
    /**Contiene la ultima query utilizada para operaciones especiales del DAO.*/
    protected String lastQuery = "";

    //GENERADOR DE CONSULTAS Que SON USADAS UNICAMENTE PARA EL DAO.
    /**Contiene la consulta para obtener el numero de elementos de la Tabla.*/
    private static final String GET_COUNT  =  "SELECT COUNT(*) FROM talones.actualizatal";
    /**Contiene el inicio de la consulta para obtener elementos de la Tabla.*/
    private static final String FIND_BY_BASE="SELECT * FROM talones.actualizatal";
    /**Contiene la consulta para obtener un elemento de la Tabla con su PK.*/
    private static final String FIND_BY_ID = "SELECT * FROM talones.actualizatal WHERE cla_talon = ? AND tabla = ? ";
    /**Contiene la consulta para crear un elemento de la Tabla con su PK.*/
    private static final String INSERT     = "INSERT INTO talones.actualizatal VALUES (?,?,?)";
    /**Contiene la consulta para borrar un elemento de la Tabla con su PK.*/
    private static final String DELETE     = "DELETE FROM talones.actualizatal WHERE cla_talon = ? AND tabla = ? ";
    /**Contiene la consulta para editar un elemento de la Tabla con su PK.*/
    private static final String UPDATE     = "UPDATE talones.actualizatal SET "
                + "indice = ?"
                + " WHERE cla_talon = ? AND tabla = ?";

    /**
     * Constructor sobrecargado con parametros para la clase ActualizatalDao
     * @param persistencia Contiene el objeto para obtener las conexiones a la base de datos.
     * @param server Contiene la llave del servidor donde se encuentra la base de datos.
     */
    @Inject
    public ActualizatalDao(Persistencia persistencia, @Named("Server23") String server) {
        // Every operation asks persistencia for a new connection under this server key and closes
        // it in its finally block.
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Metodo que obtiene la ultima sentencia query realizada por el DAO.
     * @return la ultima sentencia realizada por el menendedor.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Metodo que crea nuevo el objecto del model en la base de datos.
     * @param o el objeto a crear con los datos necesarios completos.
     * @return El total de llaves generadas si el valor es mayor a 0 se creo
     * el objeto con exito, en caso contrario es que no se pudo crear.
     */
    @Override
    public long create(Actualizatal o) {
        // lastQuery is cleared at the start of each operation and then holds that operation's SQL
        // with the values inlined for the log. It is a field of the instance, so it always
        // reflects the latest call made on this instance.
        lastQuery = "";
        PreparedStatement ps= null;
        ResultSet rs= null;
        // The connection is obtained outside the try block, so an error while connecting is not
        // caught here.
        Connection conn= persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Values are bound in the table's column order, because INSERT names no columns:
            // indice, then cla_talon, then tabla.
            pp.setInt(i++, o.getIndice());
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getTabla());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count, not generated keys. A value of 1 means
            // the row was inserted.
            long key = ps.executeUpdate();
			return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks a failed statement. It is distinct from 0, which means no row was affected.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo que edita el objecto en la base de datos.
     * @param obj Contiene el objeto del a editar con todas sus propiedades.
     * @return El total de cambios realizados en la entidad.
     */
    @Override
    public int edit(Actualizatal obj) {
        lastQuery = "";
        // The current row is loaded first so that the log can show only the changed columns. When
        // no row matches the key, nothing is executed and -1 is returned.
        Actualizatal original = find(obj);
		if (original != null) {
        	Actualizatal o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Binding order follows UPDATE: the new indice first, then the two key columns for
                // the WHERE.
                pp.setInt(i++, o.getIndice());
                pp.setString(i++, o.getCla_talon());
                pp.setString(i++, o.getTabla());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if(key >= 0) {
                    // After execution, lastQuery holds the short form with the differences rather
                    // than the full UPDATE.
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
		return -1;
    }

    /**
     * Metodo que elimina el objecto de la base de datos.
     * @param o el objeto a eliminar con los datos necesarios completos.
     * @return El total de elementos eliminados.
     */
    @Override
    public int remove(Actualizatal o) {
        lastQuery = "";
        PreparedStatement ps= null;
        ResultSet rs= null;
        Connection conn= persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getTabla());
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

    /**
     * Metodo que obtiene desde la base de datos al objecto solicitado en el parametro.
     * @param o el objeto a buscar solo con su llave primaria llena.
     * @return El objecto con todas sus propiedades establecidas desde la BD.
     */
    @Override
    public Actualizatal find(Actualizatal o) {
        lastQuery = "";
        PreparedStatement ps=null;
        ResultSet rs= null;
        Connection conn= persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getTabla());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The key is cla_talon plus tabla, so at most the first matching row is returned.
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
        // A null result covers both the case where no row matches and the case where an
        // SQLException was logged.
        return null;
    }

    /**
     * Metodo que devuelve una lista de Objectos les entidad de la tabla especificada
     * como un modelmap, esto casos cuando se encuentran uno o mas join en el objecto;
     * estos sera almacenados por su nombre de entidad ya sea la raiz obtenida por el
     * find o por el nombre del alies del join, la clase debe tener ese dato, para obtener
     * los datos del join exitosamente.
     * @param cc el objeto criteria creado con los filtros.
	 * @param jb contiene la instruccion Join.
     * @return una lista ModelMap con todas los objecto que coinciden con el filtro
     * de la criteria.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cc, JoinBuilder jb) {
		// Without a JoinBuilder there is no SELECT to run, so an empty list is returned without
		// connecting.
		if(jb == null) {
			return new ArrayList<>();
		}
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list= new ArrayList<ModelMap>();
        PreparedStatement ps=null;
        ResultSet rs= null;
        Connection conn= persistencia.connect(server);
        try {
            if(cc == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // The " WHERE " prefix is added only when there are values to bind. Otherwise the
                // prepared criteria are appended as they are, so the criteria text must not
                // contain WHERE itself.
                if(cc.getValuesList() != null && !cc.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE "
                    	+ cc.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cc.getPreparedCriteria());
                }
            }
            int i=1;
            if(cc != null) {
                if(cc.getValuesList() != null) {
                    // Criteria values are bound positionally starting at 1, in the same order as
                    // their placeholders.
                    for(Object value : cc.getValuesList()) {
                        ps.setObject(i++, value);
                    }
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() +
						" WHERE " + cc.getPreparedCriteria(), cc.getValuesList());
                } else {
					lastQuery = jb.toString() + cc.getPreparedCriteria();
                }
            } else {
				lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts a fresh iterator, so the join chain is walked again from the
                // root alias.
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
        // On error this returns null, while a query with no rows returns an empty list.
        return null;
    }

    /**
     * Metodo que devuelve una lista de Objectos les entidad de la tabla especificada.
     * @param cc el objeto criteria creado con los filtros.
     * @return una lista con todos los objectos que coinciden con el filtro de la criteria.
     */
    @Override
    public List<Actualizatal> findBy(CriteriaBuilder cc) {
		lastQuery = "";
       	Actualizatal o = null;
        List<Actualizatal> list= new ArrayList<Actualizatal>();
        PreparedStatement ps=null;
        ResultSet rs= null;
        Connection conn= persistencia.connect(server);
        try {
            if(cc == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cc.getValuesList() != null && !cc.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cc.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cc.getPreparedCriteria());
                }
            }
            int i=1;
            if(cc != null) {
                if(cc.getValuesList() != null) {
                    for(Object value : cc.getValuesList()) {
                        ps.setObject(i++, value);
                    }
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE +
						" WHERE " + cc.getPreparedCriteria(), cc.getValuesList());
                } else {
					lastQuery = FIND_BY_BASE + cc.getPreparedCriteria();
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

	/**
     * Metodo que devuelve una lista con todos los Objectos de la tabla especificada.
     * @return una lista con todos los objectos.
     */
    @Override
    public List<Actualizatal> findAll() {
        // A null criteria selects the whole table with FIND_BY_BASE.
        return findBy(null);
    }

    /**
     * Metodo que devuelve el numero de Objectos que aplick con la criteria dada y
	 * una consultando dada.
     * @param cc el objeto criteria.
	 * @param query contiene el query a usar.
     * @return el numero de objectos encontrados.
     */
    @Override
    public int getCount(CriteriaBuilder cc, String query) {
        lastQuery = "";
        PreparedStatement ps=null;
        ResultSet rs= null;
        int rows= 0;
        Connection conn= persistencia.connect(server);
        try {
            if(cc == null) {
                ps = conn.prepareStatement(query);
            } else {
                if(cc.getValuesList() != null && !cc.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " +
						cc.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cc.getPreparedCriteria());
                }
            }
            int i=1;
            if(cc != null) {
                if(cc.getValuesList() != null) {
                    for(Object value : cc.getValuesList()) {
                        ps.setObject(i++, value);
                    }
					lastQuery = DBUtils.getQueryFromprepareStatement(query +
						" WHERE " + cc.getPreparedCriteria(), cc.getValuesList());
                } else {
					lastQuery = query + cc.getPreparedCriteria();
                }
            } else {
				lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            // If no row comes back the result is 0, and -1 means an SQLException was logged.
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

    /**
     * Metodo que devuelve el numero de Objectos que aplick con la criteria dada.
     * @param cc el objeto criteria.
     * @return el numero de objectos encontrados.
     */
    @Override
    public int getCount(CriteriaBuilder cc) {
        return getCount(cc, GET_COUNT);
    }

    /**
     * Metodo que devuelve el numero de Objectos en la base sin alguna criteria aplicada.
     * @return el numero de objectos en la BD.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Metodo que devuelve la fecha y hora actual del sistema.
     * <p>
     * No se ha hecho ningun caso de timezone en el sistema.
     * </p>
     * @return la fecha y hora actual del sistema.
     */
    @Override
    public Date getCurrentDate() {
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn=persistencia.connect(server);
		try {
			// The time comes from the database server clock, not from the JVM.
			ps= conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs= ps.executeQuery();
			if(rs.next()) {
				Date o=rs.getTimestamp(1);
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

    /**
     * Metodo que devuelve el objecto entitie completo a partir de un ResultSet.
     * @param rs el objeto ResultSet con el set donde colocarse.
     * @throws SQLException en caso de que ocurra un error en la conversion.
     * @return el objeto con todas sus propiedades llenas.
     */
    @Override
    public Actualizatal getEntityFromRS(ResultSet rs) throws SQLException {
        Actualizatal o = null;
        // This reads the current row by column name, so the caller must already have moved the
        // cursor with next(). Null is returned only when rs itself is null.
        if(rs == null) {
            return o;
        }
        o = new Actualizatal();
        o.setIndice(rs.getInt("indice"));
        o.setCla_talon(rs.getString("cla_talon"));
        o.setTabla(rs.getString("tabla"));
        return o;
    }

    /**
     * Metodo que devuelve un objeto ModelMap con los objetos join encontrados de un ResultSet.
     * Los datos del join se encuentran almacenados por su nombre del alies del join, clase debe de tener
     * esos datos, para obtenerlos de manera exitosa.
     * @param rs el objeto ResultSet con las columnas mapeadas de la consulta realizada a la BD.
     * @param index indica el indice actual con el cual se va a comenzar a leer la columna si se utilizan joins soportados.
     * @throws SQLException en caso de que ocurra un error en la conversion.
     * @throws InstantiationException en caso de que no se pueda crear la clase.
     * @throws IllegalAccessException cuando existe un accessp ilegal.
	 * @param join contiene el join para obtener los datos.
	 * @param actual contiene el join actual con el datos.
     * @return un modelmap con todos los objetos join encontrados.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
        Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Actualizatal o = null;
        if(rs == null || join == null) {
            return mc;
        }
		String alias = null;
		if(actual != null) {
			alias = actual.getAlias();
		} else {
			// On the first call no current join is given, so the first entry of the iterator
			// supplies this table's alias. The iterator therefore has to list the root entity
			// before its joins.
			if(join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
		}
        o = new Actualizatal();
        // Columns are read by the label "alias.column", so the joined SELECT must expose them
        // under those labels. The positional index is only carried along and is not used for
        // reading.
        o.setIndice(rs.getInt(alias + ".indice"));
        // The index advances once per column read, three in total. A call that starts at 1 hands 4
        // to the next DAO.
        ++index;
        o.setCla_talon(rs.getString(alias + ".cla_talon"));
        ++index;
        o.setTabla(rs.getString(alias + ".tabla"));
        ++index;
		if(join.hasNext()) {
        	Join j = join.next();
			if(j.getDao() == null) {
				throw new RuntimeException("Clase dao no puede ser nula al armar un"
					+ " join, verificar JoinBuilder.");
			}
			// The next join's DAO is taken from the injector and continues the same iterator, so
			// each level consumes exactly one Join. The recursion ends when the iterator is
			// exhausted, and the deepest level creates the shared ModelMap.
			GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
			// The map returned by the deeper levels is reused here, so one ModelMap ends up
			// holding every entity of the row, each under its own alias.
			mc = dao.getMapFromRS(rs, index, join, j);
		} else {
			mc = new ModelMap(new HashMap<String, Object>());
		}
		// This entity is added after the deeper levels return, so it is the last entry put into
		// the map.
		mc.addModel(alias, o);
        return mc;
    }

    /**
     * Metodo que devuelve la consulta en formato de string con los datos usados para un
     * UPDATE en la BD.
     * @param before el objeto con los datos originales.
     * @param after el objeto con los datos establecidos para ser actualizado.
     * @return un string del query con los datos listos para un PreparedStatement.
     * @throws SQLException en caso de que ocurra un error en la conversion.
     */
    private String getShortUpdate(Actualizatal before, Actualizatal after) throws SQLException {
        // Builds the logged UPDATE from only the columns that differ between the stored row and
        // the new one, with the values filled in.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.actualizatal SET ";
        if(before.getIndice()!= after.getIndice()) {
            temp+= "indice = ?, ";
            lista.add(after.getIndice());
        }
        // The key columns of the original row must be non-null, because equals is called on them.
        if(!before.getCla_talon().equals(after.getCla_talon())) {
            temp+= "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if(!before.getTabla().equals(after.getTabla())) {
            temp+= "tabla = ?, ";
            lista.add(after.getTabla());
        }
        // If the text is still the bare prefix, no column differed and an empty string is returned
        // instead of a statement.
        if(!temp.equals("UPDATE talones.actualizatal SET ")) {
            // Drops the trailing ", " left by the last SET fragment. If only indice changes from 5
            // to 7, the result is "UPDATE talones.actualizatal SET indice = ? WHERE cla_talon = ?
            // AND tabla = ?" with the values [7, cla_talon, tabla].
            temp = temp.substring(0, temp.length()-2);
            temp+= " WHERE cla_talon = ? AND tabla = ?";
            lista.add(after.getCla_talon());
            lista.add(after.getTabla());
            temp = DBUtils.getQueryFromprepareStatement(temp, lista);
            return temp;
        } else {
            return "";
        }
    }
}
